/*
 * Pages through all job fairs with a pull-to-refresh list, and two tab labels switch between that
 * list and a RecruitmentFragment that is added on first use. Loading is cursor-based: load sends
 * the marktime of the last answer, and the answer handler stores the next marktime. The handler
 * then replaces or extends mList according to isLoadMore, which the pull listeners set just before
 * each request. The same handler ends both refresh indicators and decides from the answer's num
 * whether more may be loaded.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.adapter.JobfairMainpageAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.MainlistItem;
import com.enterprise.fragmet.RecruitmentFragment;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.GetMainlistResponse;
import com.enterprise.util.T;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Job fairs (the home page's entry): two tabs, the paged list of fairs (a tap opens the campus or
 * the themed fair page) and the recruitment details of the company's fairs (RecruitmentFragment).
 */
public class JobfairActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Page size sent with every request.
	 */
	private static final int REQUEST_NUM = 10;
	private PullToRefreshListView listView;
	private LoadingView loadingView;
	private JobfairMainpageAdapter mAdapter;
	private ArrayList<MainlistItem> mList = new ArrayList<MainlistItem>();
	private String userid;
	/**
	 * Paging cursor from the last successful answer; an empty string asks for the first page.
	 */
	private String marktime = "";
	/**
	 * Set by the pull listeners before each request and read when the answer arrives: false
	 * replaces mList, true appends to it.
	 */
	private boolean isLoadMore = false;
	private RecruitmentFragment recruitmentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobfair);
		userid = XtApplication.getInstance().getUserid();
		initView();
		createDialog();
		load("");
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("招聘会");
		findViewById(R.id.fairTab).setOnClickListener(this);
		findViewById(R.id.recruitTab).setOnClickListener(this);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		listView = (PullToRefreshListView) findViewById(R.id.jobfairListView);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mAdapter = new JobfairMainpageAdapter(listView, this, 0, mList);
		ListView mListView = listView.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainlistItem item = mList.get(position);
				// Fairs with jobfaridtype 2 open the campus page; every other type opens the
				// themed page.
				Intent intent = new Intent(JobfairActivity.this, item.getJobfaridtype() == 2
						? JobfairSchoolyardActivity.class : JobfairSubjectActivity.class);
				intent.putExtra("jobfairid", item.getId());
				startActivity(intent);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				load("");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				load(marktime);
			}
		});
	}

	/** Requests a page of all fairs, from the start when marktime is "". */
	private void load(String marktime) {
		HttpImpl.getInstance(this).getMainlist(userid, 0, 0, 0, REQUEST_NUM, marktime, "", "", -1, true);
	}

	private void setLoadingviewMessage(String msg) {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setMessage(msg);
		loadingView.setConentVisible(true);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetMainlistResponse) {
			hideProgressDialog();
			GetMainlistResponse response = (GetMainlistResponse) event;
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				// A first page or a pull-down replaces the old rows; a load of the next page keeps
				// them and adds the new page after them.
				if (!isLoadMore) {
					mList.clear();
				}
				if (response.getList() != null) {
					mList.addAll(response.getList());
				}
				mAdapter.updateList(mList);
				if (mList.isEmpty()) {
					setLoadingviewMessage("暂无招聘会,下拉刷新试试...");
				} else {
					loadingView.setVisibility(View.GONE);
				}
			} else {
				T.showShort("获取招聘会列表失败！");
			}
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			// The rows held are compared with num. For example, with num 25 and pages of 10, the
			// list holds 10 and then 20 rows (more to load) and then 25 (no more). This also runs
			// after a failed answer, using whatever num that answer carries.
			listView.setHasMoreData(mList.size() < response.getNum());
		}
		// A type 77 failure ends both refresh indicators so the list can be pulled again, and
		// shows the message view with its retry hint.
		if (event instanceof FailedEvent && ((FailedEvent) event).getType() == 77) {
			hideProgressDialog();
			T.showShort("获取招聘会列表异常！");
			setLoadingviewMessage("数据加载失败,下拉刷新试试...");
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.fairTab:
			showTab(false);
			break;
		case R.id.recruitTab:
			// The fragment is created and added only on the first tap and then kept; later taps
			// only toggle visibility.
			if (recruitmentFragment == null) {
				recruitmentFragment = new RecruitmentFragment();
				getSupportFragmentManager().beginTransaction().add(R.id.recruitmentLy, recruitmentFragment).commit();
			}
			showTab(true);
			break;
		default:
			break;
		}
	}

	/** Shows the recruitment details or the list of fairs. */
	private void showTab(boolean recruitment) {
		// Both containers stay in the layout and only their visibility changes, so the fair list
		// keeps its rows between tab switches.
		findViewById(R.id.fairLy).setVisibility(recruitment ? View.GONE : View.VISIBLE);
		findViewById(R.id.recruitmentLy).setVisibility(recruitment ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.fairTab)).setTextColor(recruitment ? Color.BLACK : Color.rgb(0x19, 0x76, 0xD2));
		((TextView) findViewById(R.id.recruitTab)).setTextColor(recruitment ? Color.rgb(0x19, 0x76, 0xD2) : Color.BLACK);
	}
}
