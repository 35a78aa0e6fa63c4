/*
 * Shows one type of imported interview records in a pull-to-refresh list that pages, opens a
 * detail screen on tap and deletes a row after a long-press. Requests go out through HttpImpl, and
 * their replies come back to onEventMainThread. A reply either replaces or extends mDatalist
 * depending on isLoadMore, stores marktime for the next page and recomputes hasMoreData. The root
 * view is inflated once in onCreate and reused by onCreateView, and initView must run before
 * onResume or any reply, because both use the view fields.
 */
package com.enterprise.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.enterprise.activity.InterviewLiveDetailActivity;
import com.enterprise.adapter.ImportAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.OlistItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.DeleteInterviewResponse;
import com.enterprise.protocol.response.GetointerviewlistResponse;
import com.enterprise.util.T;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

public class ImportIntervieFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = "ImportIntervieFragment";
    private View mMainView;
    private ImportAdapter mAdapter;
    private LinearLayout editLayout;
    private ListView mListView;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    private String userid = "";
    private String mid;
    /**
     * Page size sent with every list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Cursor taken from the last accepted reply; the pull-up request and initData send it, while
     * refreshes, update and the post-delete reload send "" instead.
     */
    private String marktime ="";
    /**
     * Recomputed on each accepted reply and pushed into listView after every reply, failure and
     * resume.
     */
    private boolean hasMoreData = false;
    /**
     * Decides whether the next accepted list reply is appended (pull-up) or replaces mDatalist
     * (every other request).
     */
    private boolean isLoadMore = false;
    /**
     * Ensures initData runs only the first time the fragment becomes visible, so later visits keep
     * the loaded rows.
     */
    private boolean isPrepared = false;
    /**
     * The adapter is built on this same list, and the click handlers index into it by row
     * position.
     */
    private ArrayList<OlistItem> mDatalist = new ArrayList<OlistItem>();
    /**
     * List type from the "type" argument (0 if absent); it is sent with each list request and used
     * to drop replies for another type.
     */
    private int type = 0;
    /**
     * True while the edit bar is shown; in that state further long-presses do not change mid.
     */
    private boolean isEditMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per instance without a parent, so onCreateView can return the same view
        // every time the fragment's view is recreated.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_interview_child, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can belong to only one parent, so the reused view is detached from its previous
        // container; adding it again while attached would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs on a fresh start, and on restore whenever the views have not been looked
        // up yet in this instance.
        if (null == savedInstanceState || listView == null) {
            initView();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isPrepared) {

            initData();

            isPrepared = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any pull indicators and restores the footer from hasMoreData when the fragment
        // resumes.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(hasMoreData);
    }

    /**
     * Switches to another type and reloads from the first page. A reply only lands in this list
     * if its type matches.
     */
    public void update(int rtype) {
        createDialog();
        type = rtype;
        isLoadMore = false;
        userid = XtApplication.getInstance().getUserid();
        // isLoadMore is false, so the reply replaces the rows of the previous type instead of
        // being appended to them.
        HttpImpl.getInstance(getActivity()).getointerviewlist(userid, type, REQUEST_NUM,"",true);
    }

    private void initData() {
        userid = XtApplication.getInstance().getUserid();

        createDialog();
        // marktime is still "" here unless an earlier reply has already set it.
        HttpImpl.getInstance(getActivity()).getointerviewlist(userid, type, REQUEST_NUM, marktime,true);
    }

    private void initView() {
        editLayout = (LinearLayout) mMainView.findViewById(R.id.editLayout);
        emptyLayout = (RelativeLayout) mMainView.findViewById(R.id.nolive_r);

        mMainView.findViewById(R.id.deleteBtn).setOnClickListener(this);
        mMainView.findViewById(R.id.cancalBtn).setOnClickListener(this);

        listView = (PullToRefreshListView) mMainView.findViewById(R.id.liveListview);

        // Pull-down refreshes, and loading more is driven by scrolling rather than by a pull-up
        // gesture.
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);

        mListView = listView.getRefreshableView();
        // The adapter shares mDatalist, so changes to the list show after notifyDataSetChanged.
        mAdapter = new ImportAdapter(getActivity(), mDatalist);
        mListView.setAdapter(mAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                HttpImpl.getInstance(getActivity()).getointerviewlist(userid, type, REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Passing the stored cursor and setting isLoadMore makes the reply be appended
                // after the rows already shown.
                HttpImpl.getInstance(getActivity()).getointerviewlist(userid, type, REQUEST_NUM, marktime, true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent().setClass(getActivity(), InterviewLiveDetailActivity.class);
                Bundle bd = new Bundle();
                bd.putInt("request",19);
                // The cast needs the row object to be Serializable at runtime, or it throws
                // ClassCastException.
                bd.putSerializable("oitem",(Serializable) mDatalist.get(position));
                intent.putExtras(bd);
                startActivity(intent);

            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the first long-press selects a row; later ones are ignored until cancel or
                // a delete reply ends edit mode.
                if (!isEditMode) {
                    editLayout.setVisibility(View.VISIBLE);
                    isEditMode = true;
                    mid = mDatalist.get(position).getMid();
                }

                // Returning true consumes the long-press so the item click does not also fire.
                return true;
            }
        });
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Runs for every event, matching the createDialog call made before each request.
        hideProgressDialog();
        if (event instanceof GetointerviewlistResponse) {
            GetointerviewlistResponse mResponse = (GetointerviewlistResponse) event;
            if (mResponse.getCode() == 0) {
                // A reply for a type other than the current one, such as one still in flight after
                // update switched type, leaves the list alone but still stops the indicators
                // below.
                if (mResponse.getType() == type) {
                    if (mResponse.getList().size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // Stored on refreshes too, so the next pull-up continues from the newest
                    // reply.
                    marktime = mResponse.getMarktime();
                    if (!isLoadMore) {
                        // Clearing only when the reply arrives keeps the old rows visible while
                        // the request is pending.
                        mDatalist.clear();
                    }
                    ArrayList<OlistItem> list = mResponse.getList();

                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            mDatalist.add(list.get(i));
                        }
                    }
                    // getNum is compared with the accumulated count; with getNum 25, pages of 10
                    // give 10 and 20 (more data), then 25, which clears hasMoreData.
                    if(mDatalist.size()>=mResponse.getNum()){
                        hasMoreData = false;
                    }else{
                        hasMoreData = true;
                    }
                    mAdapter.updateList(mDatalist);
                    mAdapter.notifyDataSetChanged();
                }
                // Runs for any successful list reply, whether or not its type matched.
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(hasMoreData);
            }
        }
        if (event instanceof DeleteInterviewResponse) {
            DeleteInterviewResponse response = (DeleteInterviewResponse) event;
            if (response.getCode() == 0) {
                T.showShort("面试记录删除成功！");
                isLoadMore = false;
                // After a successful delete, the list is reloaded and replaces the old rows, so
                // the removed record disappears.
                HttpImpl.getInstance(getActivity()).getointerviewlist(userid, type, REQUEST_NUM, "",true);
            } else {
                T.showShort("面试记录删除失败！");
            }

            // Edit mode ends whether or not the delete succeeded.
            isEditMode = false;
            editLayout.setVisibility(View.GONE);
        }
        if (event instanceof FailedEvent) {
            listView.setHasMoreData(hasMoreData);
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            // This local type shadows the field; it holds the failed request's type, not the list
            // type.
            int type = ((FailedEvent) event).getType();
            // Only two failure types get their own message; any other failure just resets the
            // indicators above.
            switch (type) {
                case 69:
                    T.showShort("获取导入的面试列表失败！");
                    break;
                case 133:
                    T.showShort("面试记录删除异常！");
                    // A failed delete closes the edit bar, just as a delete reply does.
                    isEditMode = false;
                    editLayout.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets edit mode on the root view, which stays in the field for this instance.
        isEditMode = false;
        editLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deleteBtn:

                // mid is set only by a long-press, so deletion needs a row selected first.
                if (!TextUtils.isEmpty(mid)) {
                    final QuitDialog dialog = new QuitDialog();
                    dialog.show(getActivity(), "确定要删除该面试记录吗？", new QuitDialog.ResultLIstener() {
                        @Override
                        public void OK() {
                            createDialog();
                            // The result comes back to onEventMainThread as
                            // DeleteInterviewResponse or FailedEvent; both close the edit bar.
                            HttpImpl.getInstance(getActivity()).deleteInterview(userid, mid,true);
                        }

                        @Override
                        public void Cancel() {
                            dialog.dismiss();
                        }
                    });
                } else {
                    T.showShort("请先选择一条面试记录！");
                }

                break;
            case R.id.cancalBtn:
                // Cancel only hides the bar; mid keeps the last selected row's id.
                isEditMode = false;
                editLayout.setVisibility(View.GONE);
                break;
        }
    }
}
