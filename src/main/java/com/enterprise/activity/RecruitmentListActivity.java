/*
 * Shows the people listed under one job record, with pull-down refresh and paging as the user
 * scrolls. getData reads the job id and title from the extras and sends the first request;
 * initView wires the list, adapter and refresh listener. Results come back through
 * onEventMainThread, which either replaces or appends to mList based on isLoadMore. It saves
 * marktime as the cursor for the next page and compares the list size with the server total to
 * decide whether more pages exist. mList is the adapter's data and the source for item clicks, so
 * one list drives both display and navigation.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.adapter.RecruitmentlistAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.JobfairpeopleItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.JobfairpeoplelistResponse;
import com.enterprise.util.T;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class RecruitmentListActivity extends BaseActivity {

	/**
	 * Same instance is handed to the adapter and indexed by the click handler, so entries stay in
	 * display order.
	 */
	private ArrayList<JobfairpeopleItem> mList = new ArrayList<JobfairpeopleItem>();
	private PullToRefreshListView listView; // 刷新list
	private RecruitmentlistAdapter mAdapter;
	private ListView mListView;
	private String userid,jobinfoid,jobcontent;
	/**
	 * Page size sent with every request, first page and later pages alike.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Paging cursor copied from the last successful response; an empty string asks for the first
	 * page, as getData and pull-down do.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	/**
	 * Set by the refresh listener just before each request and read when the response arrives to
	 * choose between clearing and appending.
	 */
	private boolean isLoadMore = false;
	private LoadingView mLoadingView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment_list);
		// getData must run before initView because the title is set from jobcontent.
		getData();
		initView();
	}

	private void getData(){
		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			jobcontent = bundle.getString("jobcontent", "");
			jobinfoid =bundle.getString("jobinfoid", "");
			createDialog();
			// First page request; the progress dialog opened here is closed by hideProgressDialog
			// when any event reaches onEventMainThread.
			HttpImpl.getInstance(this).getJobfairpeoplelist(userid, jobinfoid, REQUEST_NUM, "", true);
		}
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RecruitmentListActivity.this.finish();
					}
				});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(jobcontent);
		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		// 刷新列表
		listView = (PullToRefreshListView) findViewById(R.id.joblistView);

		// 设置模式
		listView.setPullRefreshEnabled(true);
		// Pull-up as a gesture is off; further pages are left to scroll loading.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);

		mListView = listView.getRefreshableView();
		mAdapter = new RecruitmentlistAdapter(this,mList);
		mListView.setAdapter(mAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				// Pull-down restarts from the first page by sending an empty cursor.
				HttpImpl.getInstance(getApplicationContext()).getJobfairpeoplelist(userid, jobinfoid, REQUEST_NUM, "", true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// Passes the saved cursor so the request continues after the rows already shown.
				HttpImpl.getInstance(getApplicationContext()).getJobfairpeoplelist(userid, jobinfoid, REQUEST_NUM, marktime, true);
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position indexes mList directly, matching the adapter's order.
				JobfairpeopleItem item = mList.get(position);
				Intent intent = new Intent(getApplicationContext(),ApplicantDetailsActivity.class);	
				intent.putExtra("aid", item.getId());
				intent.putExtra("aname", item.getName());
				startActivity(intent);
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		// 获取招聘人列表
		if (event instanceof JobfairpeoplelistResponse) {
			JobfairpeoplelistResponse response = (JobfairpeoplelistResponse) event;
			if (response.getCode() == 0) {
				// Cursor is updated on every successful reply, whether the list is being refreshed
				// or extended.
				marktime = response.getMarktime();
				if (!isLoadMore) {
					mList.clear();
				} 
				ArrayList<JobfairpeopleItem> list = response.getList();
				if (list != null ) {
					for (int i = 0; i < list.size(); i++) {
						mList.add(list.get(i));
					}
				}
				// getNum is treated as the total on the server, e.g. total 25: after pages of 10
				// and 10 the size is 20, so more remain; after the third page the size is 25 and
				// paging stops.
				if (mList.size() >= response.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				// An empty result, including a refresh that clears everything, shows the loading
				// view as an empty-state message instead of the list.
				if(mList.size() ==0){
					mLoadingView.setVisibility(View.VISIBLE);
					mLoadingView.setMessage("暂无数据,下拉刷新试试...");
					mLoadingView.setConentVisible(true);
					mListView.setBackgroundResource(android.R.color.transparent);
				}else{
					mLoadingView.setVisibility(View.GONE);
				}
				mAdapter.updateList(mList);
				mAdapter.notifyDataSetChanged();

			} else {
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setMessage("数据加载失败,下拉刷新试试...");
				mLoadingView.setConentVisible(true);
				mListView.setBackgroundResource(android.R.color.transparent);
			}
			// Both indicators are stopped because the reply could belong to either a pull-down or
			// a load-more request.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			listView.setHasMoreData(hasMoreData);
		}
	
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// For this failure type the error view is shown and both indicators stop, while
			// hasMoreData keeps its previous value.
			case 115:
				T.showShort("获取职位投递人列表异常！");
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setMessage("数据加载失败,下拉刷新试试...");
				mLoadingView.setConentVisible(true);
				mListView.setBackgroundResource(android.R.color.transparent);
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				listView.setHasMoreData(hasMoreData);
				break;

			default:
				break;
			}

		}
	}
}
