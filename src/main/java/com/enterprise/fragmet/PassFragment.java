/*
 * Lists job fair records of one type (type 0) in a pull-to-refresh list, loading the first page
 * only once the fragment is first reported visible. Pull-down reloads from the start, and scroll
 * loading appends pages using the marktime cursor from the previous reply. Replies and failures
 * come through onEventMainThread and are ignored unless they carry this fragment's type, since the
 * same list request can also answer other callers. Tapping a row opens one of two job fair detail
 * screens, chosen by the item's kind.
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

/**
 * 已完成
 *
 */
public class PassFragment extends BaseFragment {

	private View mMainView;

	private PullToRefreshListView listView;
	private RecordAdapter mAdapter;

	private String userid = "";
	private String companyid;
	private int REQUEST_NUM = 10;
	private String marktime = "";
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	private ListView mListView;
	private boolean isPrepared = false;
	/**
	 * Shared with RecordAdapter; updateList is given this same list after each reply.
	 */
	private ArrayList<JobfairItem> mDatalist = new ArrayList<JobfairItem>();
	/**
	 * Sent with every list request, passed to the adapter, and used to filter replies and failures
	 * in onEventMainThread.
	 */
	private int type = 0;
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once and returned from each onCreateView, so the listeners and adapter set in
		// initView stay attached.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_custom, null);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}

		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are wired on a fresh start, and on a restore from saved state when this instance
		// has not wired them yet.
		if (savedInstanceState == null || listView == null) {
			initView();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Lazy first load: only when first visible, guarded by isPrepared.
		if (isVisibleToUser && !isPrepared) {
			getData();
			isPrepared = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any refresh spinner left running and reapplies the last hasMoreData.
		listView.onPullDownRefreshComplete();// 更新完成
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(hasMoreData);
	}

	private void getData() {
		userid = XtApplication.getInstance().getUserid();
		companyid = XtApplication.getInstance().getCompanyId();
		createDialog();
		HttpImpl.getInstance(getActivity()).requestJobfairlist(userid, companyid, type, REQUEST_NUM, "", true);
	}

	private void initView() {
		listView = (PullToRefreshListView) mMainView.findViewById(R.id.mainListview);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mAdapter = new RecordAdapter(getActivity(), type, mDatalist);
		mListView.setAdapter(mAdapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Marks the next reply as a full reload, so the handler clears the list before
				// adding rows.
				isLoadMore = false; 
				HttpImpl.getInstance(getActivity()).requestJobfairlist(userid, companyid, type, REQUEST_NUM, "", true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// Continues after the last reply's marktime; the handler adds the new rows to the
				// end.
				HttpImpl.getInstance(getActivity()).requestJobfairlist(userid, companyid, type, REQUEST_NUM, marktime, true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against a tap when no rows are held.
				if ((mDatalist != null) && (mDatalist.size() > 0)) {
					JobfairItem item = mDatalist.get(position);
					Intent intent = new Intent();
					// Items whose jobfaridtype is 2 open JobfairSchoolyardActivity; any other
					// value opens JobfairSubjectActivity. Both receive the item id as "jobfairid".
					if (item.getJobfaridtype() == 2) {
						intent.setClass(getActivity(), JobfairSchoolyardActivity.class);
						intent.putExtra("jobfairid", item.getId());
					} else {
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

		// This runs before the type filter, so a reply meant for another type also hides this
		// dialog.
		hideProgressDialog();
		if (event instanceof JobfairlistResponse) {
			JobfairlistResponse response = (JobfairlistResponse) event;
			if (response.getType() != type) {
				return;
			}
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				if (!isLoadMore) {
					mDatalist.clear();
				}
				ArrayList<JobfairItem> list = response.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDatalist.add(list.get(i));
					}
				}
				// Total rows held are compared with getNum: with num 15, pages of 10 give 10 (more
				// to load) and then 15 (no more).
				if (mDatalist.size() >= response.getNum()) {// 判断是否有更多数据
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mAdapter.updateList(mDatalist);
			} else {
				T.showShort("获取申请记录失败！");
			}
			// Runs for both success and error codes, so the spinner always stops once a matching
			// reply arrives.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			listView.setHasMoreData(hasMoreData);
		}
		if (event instanceof FailedEvent) {
			FailedEvent rep = (FailedEvent) event;
			int fType = rep.getType();
			switch (fType) {
			case 113: 
				// arg0 carries the request type, so only a failure for this fragment's type is
				// shown here.
				if (rep.getArg0() == type) {// 区分同一个接口
					hideProgressDialog();
					T.showShort("获取申请记录异常！");
					listView.onPullDownRefreshComplete();
					listView.onPullUpRefreshComplete();
					listView.setHasMoreData(hasMoreData);
				}
				break;
			default:
				break;
			}
		}
	}
}
