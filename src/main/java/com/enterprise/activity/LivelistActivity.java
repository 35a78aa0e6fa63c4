/*
 * Shows a paged list of interview live sessions for the current user, and opens
 * InterviewLiveDetailActivity with the tapped item. Pull-down reloads from an empty marktime, and
 * scrolling to the end loads the next page with the saved marktime. Both send the same request,
 * and its response comes back through onEventMainThread. The isLoadMore flag tells that handler
 * whether to replace or append to mDataList, which the adapter shares.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.enterprise.adapter.TalentAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.TalentItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.GetInterviewlistResponse;
import com.enterprise.util.T;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivelistActivity extends BaseActivity {
	RelativeLayout nolive_r;

	private ListView mListView;
	private PullToRefreshListView listView;
	private String userid = "";
	private int REQUEST_NUM = 10;
	private String marktime = "";

	private boolean hasMoreData = false;
	/**
	 * False means the next successful response replaces the list. It is set true after that
	 * replace, so later responses append until a pull-down clears it again.
	 */
	private boolean isLoadMore = false;
	private TalentAdapter adapter;
	private ArrayList<TalentItem> mDataList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_list);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		nolive_r = (RelativeLayout) findViewById(R.id.nolive_r);
		listView = (PullToRefreshListView) findViewById(R.id.liveInterviewList);
		// Loading more is triggered by scrolling to the end, not by a pull-up gesture.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		mListView = listView.getRefreshableView();
		adapter = new TalentAdapter(this, false,mDataList);
		mListView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				HttpImpl.getInstance(LivelistActivity.this).geteInterviewlist(userid, 0, REQUEST_NUM, "", true);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				HttpImpl.getInstance(LivelistActivity.this).geteInterviewlist(userid, 0, REQUEST_NUM, marktime, true);

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent().setClass(LivelistActivity.this, InterviewLiveDetailActivity.class);
				Bundle bd = new Bundle();
				// Position indexes mDataList directly, which is also the list the adapter shows,
				// so the two must stay the same list.
				bd.putSerializable("interviewList", (Serializable) mDataList.get(position));
				intent.putExtras(bd);
				startActivity(intent);
			}
		});
	}

	private void initListener() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LivelistActivity.this.finish();
			}
		});
	}

	private void initData() {
		userid = XtApplication.getInstance().getUserid();
		createDialog();
		// The first request uses an empty marktime; isLoadMore is still false, so its response
		// replaces the list.
		HttpImpl.getInstance(LivelistActivity.this).geteInterviewlist(userid, 0, REQUEST_NUM, "", true);

	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The progress dialog is hidden for every event, not only for list responses.
		hideProgressDialog();
		if (event instanceof GetInterviewlistResponse) {
			GetInterviewlistResponse mResponse = (GetInterviewlistResponse) event;
			if (mResponse.getCode() == 0) {
				if(mResponse.getList() != null && mResponse.getList().size()>0){
					mListView.setVisibility(View.VISIBLE);
					nolive_r.setVisibility(View.GONE);
				}else if(!isLoadMore){
					// The empty-state view is shown for an empty first page only, so rows already
					// loaded stay visible when a later page is empty.
					nolive_r.setVisibility(View.VISIBLE);
				}
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
					isLoadMore = true;
				}
				List<TalentItem> list = mResponse.getList();
				// A full page is taken to mean more may follow. With REQUEST_NUM 10, a page of 10
				// keeps loading enabled, while a page of 7 or a null list turns it off.
				if (list != null && list.size() == REQUEST_NUM) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				if(list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				
				
				adapter.updataList(mDataList);
				adapter.notifyDataSetChanged();
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				listView.setHasMoreData(hasMoreData);
			}
		}

		// Any failure ends both refresh indicators; only type 79 also shows a toast.
		if (event instanceof FailedEvent) {
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 79:
				T.showShort(getApplicationContext(), "获取面试直播列表失败！");
				hideProgressDialog();
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the refresh indicators when the screen comes back, so none is left spinning.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(hasMoreData);
	}
}
