/*
 * Shows the invite records of one job in a pull-to-refresh list, fetched page by page through
 * HttpImpl and delivered back as events to onEventMainThread. The first fetch runs the first time
 * the page becomes visible. Pull-down reloads from the start with an empty cursor, while pull-up
 * passes the marktime saved from the last response. A long press selects a row and shows the edit
 * bar, whose delete button sends a delete request, and a successful delete reloads the first page.
 * The event handler updates the list, the refresh indicators and the empty placeholder, so it
 * relies on initView having found the views.
 */
package com.enterprise.fragmet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.enterprise.adapter.InviteAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.InviteItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.DeleteinviteResponse;
import com.enterprise.protocol.response.JobInviteListResponse;
import com.enterprise.util.T;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class InviteRecordFragment extends BaseFragment implements View.OnClickListener{

    private View mMainView;

    /**
     * Set on first visibility so that initData's request is sent only once per fragment instance;
     * later reloads come from the refresh listener or from a delete.
     */
    private boolean isPrepared = false;
    private String userid = "", companyid = "";
    private int REQUEST_NUM = 10, type;
    /**
     * Paging cursor taken from each successful list response. The empty string asks for the first
     * page, so pull-down and post-delete reloads pass "" while pull-up passes this value.
     */
    private String marktime = "";
    private PullToRefreshListView listView;
    private ListView mListView;
    //是否还有更多数据
    private boolean hasMoreData = false;
    //是否加载更多
    private boolean isLoadMore = false;
    /**
     * Backing list shared with mAdapter: it is cleared when a response is not a load-more,
     * appended to otherwise, and then handed back through updateList.
     */
    private ArrayList<InviteItem> mDataList = new ArrayList<>();
    private InviteAdapter mAdapter;
    private LinearLayout emptyLayout;
    private LinearLayout editLayout;

    /**
     * jobcontent starts from the arguments and is replaced by any non-empty jobcontent in a list
     * response; the adapter receives it with each update.
     */
    private String jobinfoid = "", jobcontent;

    /**
     * isEditMode tracks whether editLayout is showing; selected is the row the delete button acts
     * on.
     */
    private boolean isEditMode = false;
    private InviteItem selected;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated once here rather than in onCreateView, so the same view tree and
        // its list contents survive view recreation.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_child_answer, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            jobinfoid = bundle.getString("jobinfoid", "");
            jobcontent = bundle.getString("jobcontent", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the retained mMainView is detached from any earlier
        // container's children before it is returned again; adding a view that still has a parent
        // throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are wired on a fresh start, and after a restore when the list fields are still
        // null.
        if (savedInstanceState == null || listView == null) {
            initView();
        }
    }

    // Fragment首次可见时加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isPrepared) {
            isPrepared = true;
            initData();
        }
    }

    /**
     * Shows the progress dialog and requests the first page with an empty marktime. userid is read
     * from the application here and kept for the later refresh, pull-up and delete calls that
     * reuse it.
     */
    public void initData() {
        createDialog();
        userid = XtApplication.getInstance().getUserid();
        // The pager makes the page visible before onCreate has read the arguments.
        jobinfoid = getArguments() == null ? jobinfoid : getArguments().getString("jobinfoid", "");
        HttpImpl.getInstance(getActivity()).getJobinviteList(userid, jobinfoid, 2, REQUEST_NUM, "", true);
    }

    private void initView() {
        emptyLayout = (LinearLayout) mMainView.findViewById(R.id.emptyLayout);
        editLayout = (LinearLayout) mMainView.findViewById(R.id.editLayout);
        mMainView.findViewById(R.id.deleteBtn).setOnClickListener(this);
        mMainView.findViewById(R.id.cancalBtn).setOnClickListener(this);
        listView = (PullToRefreshListView) mMainView.findViewById(R.id.answerlistview);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(false);
        mListView = listView.getRefreshableView();
        mAdapter = new InviteAdapter(getActivity(), 0, mDataList);
        mListView.setAdapter(mAdapter);

        // 刷新事件监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag is read when the response arrives: false makes onEventMainThread clear
                // mDataList before adding the new page, and true appends to it.
                isLoadMore = false;
                HttpImpl.getInstance(getActivity()).getJobinviteList(userid, jobinfoid, 2, REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Continues after the last loaded record, using marktime from the previous
                // successful response.
                HttpImpl.getInstance(getActivity()).getJobinviteList(userid, jobinfoid, 2, REQUEST_NUM, marktime, true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Long press keeps the row for deleteBtn and opens edit mode; the boolean return
                // consumes the event so no click follows.
                selected = mDataList.get(i);
                if (!isEditMode) {
                    editLayout.setVisibility(View.VISIBLE);
                    isEditMode = true;
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends both refresh indicators and reapplies the last computed hasMoreData, so the list's
        // load-more state matches the last response when the page comes back.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(hasMoreData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deleteBtn:
                // With no long-pressed row, the click does nothing and edit mode stays open.
                if (selected != null) {
                    createDialog();
                    HttpImpl.getInstance(getActivity()).deleteInvite(userid, selected.getId(), true);
                }
                break;
            case R.id.cancalBtn:
                // selected is left as it is; the next long press overwrites it.
                isEditMode = false;
                editLayout.setVisibility(View.GONE);
                break;
        }
    }

    // 网络请求完成
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The dialog is hidden for every event type, including types not handled below.
        hideProgressDialog();
        if (event instanceof JobInviteListResponse) {
            JobInviteListResponse jobInviteListResponse = (JobInviteListResponse) event;
            if (jobInviteListResponse.getCode() == 0) {
                // The cursor is updated on every successful response, including a pull-down, so
                // the next pull-up continues from the latest page.
                marktime = jobInviteListResponse.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                ArrayList<InviteItem> mlist = jobInviteListResponse.getList();
                // A null list counts as an empty page; the clear above still applies, so a null
                // first-page response empties the list and shows the placeholder.
                if (mlist != null) {
                    for (int i = 0; i < mlist.size(); i++) {
                        mDataList.add(mlist.get(i));
                    }
                }

                // getNum() is compared with the accumulated count. For example, with getNum() of
                // 25 and pages of 10, sizes 10 and 20 keep hasMoreData true, and the third load
                // reaches 25 >= 25, which sets it false.
                if (mDataList.size() >= jobInviteListResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                if (mDataList.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(jobInviteListResponse.getJobcontent())) {
                    jobcontent = jobInviteListResponse.getJobcontent();
                }
                mAdapter.updateList(jobcontent, mDataList);
            }

            // The indicators are ended even when getCode() is non-zero, so a rejected request
            // doesn't leave the list refreshing; hasMoreData then keeps its previous value.
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            listView.setHasMoreData(hasMoreData);
        }
        if (event instanceof DeleteinviteResponse) {
            DeleteinviteResponse deleteinviteResponse = (DeleteinviteResponse) event;
            if (deleteinviteResponse.getCode() == 0) {
                T.showShort("删除邀请记录成功！");
                // isLoadMore is cleared so the reloaded first page replaces the list instead of
                // being appended to it.
                isLoadMore = false;
                HttpImpl.getInstance(getActivity()).getJobinviteList(userid, jobinfoid, 2, REQUEST_NUM, "", true);
            } else {
                T.showShort("删除邀请记录失败！");
            }
            // Edit mode closes whatever the result code.
            isEditMode = false;
            editLayout.setVisibility(View.GONE);
        }

        if (event instanceof FailedEvent) {
            FailedEvent failedEvent = (FailedEvent) event;
            // Each case handles one kind of failed request, as its message shows: the list case
            // ends the refresh indicators and the delete case closes edit mode. Other types are
            // ignored.
            switch (failedEvent.getType()) {
                case 135:
                    T.showShort("获取邀请记录失败！");
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                    listView.setHasMoreData(hasMoreData);
                    break;
                case 136:
                    T.showShort("删除记录异常！");
                    isEditMode = false;
                    editLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
