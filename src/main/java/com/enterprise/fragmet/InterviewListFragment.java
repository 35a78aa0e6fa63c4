/*
 * Lists interview records of one type in a pull-to-refresh list with scroll paging, a tap that
 * opens a detail screen and long-press deletion. Each request goes through HttpImpl, and
 * onEventMainThread consumes the reply. A list reply of the current type either replaces mDataList
 * or is appended to it, as isLoadMore decides, and it updates marktime and hasMoreData. The root
 * view is inflated once and reused across view recreation. initView must have set listView before
 * onResume or any reply touches it.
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
import com.enterprise.adapter.TalentAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.TalentItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.DeleteInterviewResponse;
import com.enterprise.protocol.response.GetInterviewlistResponse;
import com.enterprise.util.T;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterviewListFragment extends BaseFragment implements View.OnClickListener {
    private ListView mListView;
    private View mMainView;
    private LinearLayout editLayout;
    private PullToRefreshListView listView;
    private TalentAdapter mAdapter;
    private ArrayList<TalentItem> mDataList = new ArrayList<TalentItem>();
    private String userid = "";
    private String mid;
    /**
     * Page size for every list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor from the last accepted reply; only the pull-up request passes it back.
     */
    private String marktime ="";
    /**
     * Current list type; each request sends it, and a reply is shown only if its type equals it.
     */
    private int type;
    private boolean hasMoreData = false;
    /**
     * True only for a pull-up, so its reply is appended; any other request's reply replaces
     * mDataList.
     */
    private boolean isLoadMore = false;
    /**
     * Set after the first visible load, so switching back to this page does not reload it.
     */
    private boolean isPrepared = false;
    /**
     * While true, long-presses leave the selected mid unchanged.
     */
    private boolean isEditMode = false;
    /**
     * Shown when a reply carries no rows.
     */
    private RelativeLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once with no parent and kept, so each onCreateView returns the same view.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_interview_child, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The kept view may still sit in an earlier container; it must be detached before it can
        // be returned, or attaching it would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs without saved state, and after a restore while the view fields are unset.
        if (null == savedInstanceState || null == listView) {
            initView();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isPrepared) {
            // The first page loads lazily, on the first time the fragment becomes visible.
            initData();
            isPrepared = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, any pull animation is ended and the load-more footer follows hasMoreData
        // again.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(hasMoreData);
    }

    public void update(int rtype) {
        createDialog();
        type = rtype;
        userid = XtApplication.getInstance().getUserid();
        // The reload starts at the first page, and its reply replaces the list.
        isLoadMore = false;
        // rtype has just been copied into type, so the reply passes the type check in
        // onEventMainThread.
        HttpImpl.getInstance(getActivity()).geteInterviewlist(userid, rtype, REQUEST_NUM,"",true);
    }

    private void initData() {
        createDialog();
        userid = XtApplication.getInstance().getUserid();
        // The pager makes the first page visible before onCreate has read the type.
        type = getArguments().getInt("type", 0);
        // The initial load sends "" as the cursor, like a pull-down refresh.
        HttpImpl.getInstance(getActivity()).geteInterviewlist(userid, type, REQUEST_NUM,"",true);
    }

    private void initView() {
        editLayout = (LinearLayout) mMainView.findViewById(R.id.editLayout);
        emptyLayout = (RelativeLayout) mMainView.findViewById(R.id.nolive_r);
        mMainView.findViewById(R.id.deleteBtn).setOnClickListener(this);
        mMainView.findViewById(R.id.cancalBtn).setOnClickListener(this);

        listView = (PullToRefreshListView) mMainView.findViewById(R.id.liveListview);

        // Pulling down refreshes the list, and scrolling near the end loads more instead of a
        // pull-up gesture.
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);

        mListView = listView.getRefreshableView();
        // The adapter is built on mDataList itself, which the reply handler fills.
        mAdapter = new TalentAdapter(getActivity(), false, mDataList);
        mListView.setAdapter(mAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                // Pull-down resets to "" and leaves isLoadMore false, so the reply replaces every
                // row.
                HttpImpl.getInstance(getActivity()).geteInterviewlist(userid, type, REQUEST_NUM, "",true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Pull-up sends the saved cursor and sets isLoadMore, so new rows follow the
                // current ones.
                HttpImpl.getInstance(getActivity()).geteInterviewlist(userid, type, REQUEST_NUM, marktime,true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent().setClass(getActivity(), InterviewLiveDetailActivity.class);
                Bundle bd = new Bundle();
                // The tapped row goes to the detail screen under "interviewList"; the cast fails
                // with ClassCastException unless the item is Serializable.
                bd.putSerializable("interviewList", (Serializable) mDataList.get(position));
                intent.putExtras(bd);
                startActivity(intent);

            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Outside edit mode a long-press opens the edit bar and remembers that row's mid;
                // inside it, the press is ignored.
                if (!isEditMode) {
                    editLayout.setVisibility(View.VISIBLE);
                    isEditMode = true;
                    mid = mDataList.get(position).getMid();
                }

                // Consumes the long-press so no item click follows it.
                return true;
            }
        });

    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Hides the progress dialog for every event, since each request opened one with
        // createDialog.
        hideProgressDialog();
        if (event instanceof GetInterviewlistResponse) {
            GetInterviewlistResponse mResponse = (GetInterviewlistResponse) event;
            if (mResponse.getCode() == 0) {
                // Replies for another type, such as one still pending from before update, are
                // dropped, but the indicators below are still reset.
                if (mResponse.getType() == type) {
                    // Only the empty view's visibility follows the row count; the list view is
                    // shown when there are rows.
                    if (mResponse.getList().size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    marktime = mResponse.getMarktime();
                    if (!isLoadMore) {
                        // Replacing here rather than at request time keeps the old rows on screen
                        // until new ones arrive.
                        mDataList.clear();
                    }
                    List<TalentItem> list = mResponse.getList();

                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            mDataList.add(list.get(i));
                        }
                    }
                    // The total reported by getNum is compared with all rows held; for example,
                    // getNum 12 with two pages of 10 and 2 rows gives 10 (more) then 12 (done).
                    if(mDataList.size()>=mResponse.getNum()){
                        hasMoreData = false;
                    }else{
                        hasMoreData = true;
                    }
                    mAdapter.updataList(mDataList);
                    mAdapter.notifyDataSetChanged();
                }
                // Stops the pull indicators for each successful list reply, even a dropped one.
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
                // A successful delete reloads the list without the cursor, and the reply replaces
                // every row.
                HttpImpl.getInstance(getActivity()).geteInterviewlist(userid, type, REQUEST_NUM, "",true);
            } else {
                T.showShort("面试记录删除失败！");
            }

            // The edit bar closes after any delete reply, success or not.
            isEditMode = false;
            editLayout.setVisibility(View.GONE);
        }
        if (event instanceof FailedEvent) {
            listView.setHasMoreData(hasMoreData);
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            // Shadows the type field; this value identifies which request failed.
            int type = ((FailedEvent) event).getType();
            // Two failure types get a message; all others only reset the indicators above.
            switch (type) {
                case 79:
                    T.showShort("获取面试直播列表失败！");
                    break;
                case 133:
                    T.showShort("面试记录删除异常！");
                    // A delete failure also leaves edit mode.
                    isEditMode = false;
                    editLayout.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the edit state kept on the reused root view.
        isEditMode = false;
        editLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deleteBtn:

                // Without a long-pressed row, mid is null and a prompt is shown instead of the
                // dialog.
                if (!TextUtils.isEmpty(mid)) {
                    final QuitDialog dialog = new QuitDialog();
                    dialog.show(getActivity(), "确定要删除该面试记录吗？", new QuitDialog.ResultLIstener() {
                        @Override
                        public void OK() {
                            createDialog();
                            // The reply, DeleteInterviewResponse or FailedEvent, arrives in
                            // onEventMainThread, which closes edit mode.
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
                // Leaving edit mode lets the next long-press select a row again.
                isEditMode = false;
                editLayout.setVisibility(View.GONE);
                break;
        }
    }
}
