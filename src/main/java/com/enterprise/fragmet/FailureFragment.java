/*
 * Shows a paged, pull-to-refresh list of job fair records of kind 1 and opens a detail screen when
 * a record is tapped. The root view is inflated once in onCreate and returned by onCreateView, and
 * onActivityCreated wires the list. The first time the page becomes visible, getData sends the
 * first request. Answers arrive in onEventMainThread, which either replaces or extends mDatalist
 * depending on isLoadMore, keeps marktime as the cursor for the next page and resets the refresh
 * widget. The adapter is built on mDatalist itself, so updateList shows the same items the click
 * handler indexes.
 */
package com.enterprise.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.enterprise.activity.JobfairSchoolyardActivity;
import com.enterprise.activity.JobfairSubjectActivity;
import com.enterprise.adapter.RecordAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.JobfairItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.JobfairlistResponse;
import com.enterprise.util.T;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class FailureFragment extends BaseFragment {

	private View mMainView;
	private ListView mListView;
	private PullToRefreshListView listView;
	private RecordAdapter mAdapter;
    private String userid = "";
    private String companyid;
    /**
     * Page size sent with every list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the last successful response. Pull-up sends it; the first load and
     * pull-down send an empty string to start from the beginning.
     */
    private String marktime = "";
    private boolean hasMoreData = false;
    /**
     * Set by a refresh listener just before its request and read when the answer arrives: true
     * appends the page, false replaces the list.
     */
    private boolean isLoadMore = false;
    /**
     * Lets getData run only on the first visible hint.
     */
    private boolean isPrepared = false;
	private ArrayList<JobfairItem> mDatalist = new ArrayList<JobfairItem>();
    /**
     * Record kind requested. It is passed to the adapter and matched against response and failure
     * types, so answers for other kinds change no data.
     */
    private int type = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once without a parent and kept for the fragment's life, so onCreateView can
		// return the same view each time.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_custom, null);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused view may still be attached to the previous container, and clearing that
		// parent's children lets it be added again.
		ViewGroup parentView = (ViewGroup) mMainView.getParent();
		if(parentView != null){
			parentView.removeAllViewsInLayout();
		}
		return mMainView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // Stops any refresh indicator still running, for example after returning from a detail
        // screen. listView must already have been set by initView.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(hasMoreData);
	}
	
	@Override
	public void onActivityCreated( @Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs on a fresh start, and after a restore while listView is still null, since
		// onResume uses it.
		if (savedInstanceState == null || listView == null) {
			initView();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && !isPrepared){
			// Once isPrepared is set, later visibility changes never reload; further loads go
			// through the refresh listeners.
			getData();
			isPrepared = true;
		}
	}

	private void getData(){
		// The refresh listeners reuse these fields, so they send whatever getData last read.
		// Before that, userid is empty and companyid is null.
		userid = XtApplication.getInstance().getUserid();
		companyid = XtApplication.getInstance().getCompanyId();
        // The progress dialog is closed by hideProgressDialog when any event reaches
        // onEventMainThread.
        createDialog();
        HttpImpl.getInstance(getActivity()).requestJobfairlist(userid, companyid, type, REQUEST_NUM, "", true);
	}
	
	 private void initView() {
		listView = (PullToRefreshListView)mMainView.findViewById(R.id.mainListview);
        listView.setPullRefreshEnabled(true);
		// Paging is triggered by scrolling to the end rather than by a pull-up gesture.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);

		mListView = listView.getRefreshableView();
        mAdapter = new RecordAdapter(getActivity(),type,mDatalist);
        mListView.setAdapter(mAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            	isLoadMore = false;
            	HttpImpl.getInstance(getActivity()).requestJobfairlist(userid, companyid, type, REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            	isLoadMore = true;
            	// The next page starts at the cursor of the previous response.
            	HttpImpl.getInstance(getActivity()).requestJobfairlist(userid, companyid, type, REQUEST_NUM, marktime, true);
            }
        });
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// position indexes mDatalist directly because the adapter was built on the same
				// list.
				if(mDatalist != null && mDatalist.size() > 0){
					JobfairItem item = mDatalist.get(position);
					Intent intent = new Intent();
					// Jobfair type 2 opens the schoolyard screen and any other value opens the
					// subject screen; both screens receive the id as jobfairid.
					if(item.getJobfaridtype() == 2){
						intent.setClass(getActivity(), JobfairSchoolyardActivity.class);
						intent.putExtra("jobfairid", item.getId());
					}else{
						intent.setClass(getActivity(), JobfairSubjectActivity.class);
					}
					intent.putExtra("jobfairid", item.getId());
					startActivity(intent);
				}
			}
		});
    }
	 
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if(event instanceof JobfairlistResponse){
			JobfairlistResponse response = (JobfairlistResponse)event;
			if(response.getCode() == 0){
				// A response for another kind changes no data, but the refresh state below is
				// still reset.
				if(response.getType() == type){
					marktime = response.getMarktime();
                    if(!isLoadMore){
                    	mDatalist.clear();
                    }
                    ArrayList<JobfairItem> list = response.getList();
                    if(list != null){
                        for(int i=0;i<list.size();i++){
							mDatalist.add(list.get(i));
                        }
                    }
                    // Compares the number of loaded items with the response's num. With num 25 and
                    // pages of 10, 10 and 5, the counts 10 and 20 keep paging on, and 25 turns it
                    // off.
                    if(mDatalist.size() >= response.getNum()){
                        hasMoreData = false;
                    }else{
                        hasMoreData = true;
                    }
                    mAdapter.updateList(mDatalist);
                }
			}
			listView.onPullDownRefreshComplete();
	        listView.onPullUpRefreshComplete();
	        listView.setHasMoreData(hasMoreData);
		}
		if(event instanceof FailedEvent){
			FailedEvent rep = (FailedEvent)event;
			int fType = rep.getType();
			switch (fType) {
				// Failure of this fragment's list request. Only failures whose arg0 matches this
				// fragment's kind are reported.
				case 113:
					if(rep.getArg0() == type){
						hideProgressDialog();
						T.showShort("获取申请记录异常！");
						listView.onPullDownRefreshComplete();
						listView.onPullUpRefreshComplete();
						listView.setHasMoreData(hasMoreData);
					}
					break;
			}
		}
	}
}
