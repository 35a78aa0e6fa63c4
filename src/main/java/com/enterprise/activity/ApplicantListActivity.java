/*
 * Lists job seekers in pages of REQUEST_NUM through a pull-to-refresh list. Every request goes
 * through HttpImpl, and its answer comes back as an EventBus event. isLoadMore is set just before
 * each request and tells onEventMainThread whether to replace mList or append to it. marktime is
 * taken from each successful answer and is sent with the next page request.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.adapter.RecuritmentAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.ShowApplicantItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.ShowApplicantListResponse;
import com.enterprise.util.T;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The job seekers' shows, newest first and paged; the search bar opens SearchPeopleActivity and a
 * tap opens the applicant's résumé.
 */
public class ApplicantListActivity extends BaseActivity {

	private static final int REQUEST_NUM = 10;
	private ArrayList<ShowApplicantItem> mList = new ArrayList<ShowApplicantItem>();
	private RecuritmentAdapter mAdapter;
	private PullToRefreshListView listView;
	private LoadingView mLoadingView;
	private String userid;
	/**
	 * Taken from the last successful answer. The first load and a pull-down send an empty value
	 * instead.
	 */
	private String marktime = "";
	/**
	 * Only the refresh callbacks set this. The first load leaves it false, so its answer replaces
	 * the list.
	 */
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applicant_list);
		userid = XtApplication.getInstance().getUserid();
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("求职者");
		findViewById(R.id.searchTxt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ApplicantListActivity.this, SearchPeopleActivity.class));
			}
		});
		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		listView = (PullToRefreshListView) findViewById(R.id.applicantListView);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		// Further pages load when the list is scrolled to its end rather than through a pull-up
		// gesture.
		listView.setScrollLoadEnabled(true);
		ListView mListView = listView.getRefreshableView();
		mAdapter = new RecuritmentAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				HttpImpl.getInstance(ApplicantListActivity.this).showApplicantList(userid, 0, REQUEST_NUM, "", true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// Sends the marktime of the previous answer, so the request carries on from where
				// that answer stopped.
				HttpImpl.getInstance(ApplicantListActivity.this).showApplicantList(userid, 0, REQUEST_NUM, marktime, true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ApplicantListActivity.this, ApplicantDetailsActivity.class);
				// position indexes mList directly, because mList is the list handed to the
				// adapter, so the two must stay the same list.
				intent.putExtra("aid", mList.get(position).getId());
				intent.putExtra("aname", mList.get(position).getName());
				startActivity(intent);
			}
		});
		createDialog();
		HttpImpl.getInstance(this).showApplicantList(userid, 0, REQUEST_NUM, "", true);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The dialog closes on every event, including events meant for other screens; the first
		// load is the only request here that opens it.
		hideProgressDialog();
		if (event instanceof ShowApplicantListResponse) {
			ShowApplicantListResponse response = (ShowApplicantListResponse) event;
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				if (!isLoadMore) {
					mList.clear();
				}
				if (response.getList() != null) {
					mList.addAll(response.getList());
				}
				mAdapter.updataList(mList);
				mLoadingView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
				mLoadingView.setMessage("暂无求职者,下拉刷新试试...");
			} else {
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setMessage("数据加载失败,下拉刷新试试...");
			}
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			// Scroll loading stays on while the list holds fewer items than the answer's num: 10
			// shown with a num of 25 allows another page, while 25 of 25 stops it. A failed answer
			// runs the same check with its own num.
			listView.setHasMoreData(mList.size() < response.getNum());
		}
		// As the toast shows, type 8 is the failure of this list's request. The refresh indicators
		// have to be stopped here as well, or they keep spinning.
		if (event instanceof FailedEvent && ((FailedEvent) event).getType() == 8) {
			T.showShort("获取求职者列表异常！");
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
		}
	}
}
