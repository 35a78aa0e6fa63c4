/*
 * Shows a pull-to-refresh list of interview candidates fetched through HttpImpl, with replies
 * arriving later in onEventMainThread. The first load runs only once the fragment is first
 * reported visible; a pull-down reloads from the start and scrolling appends the next page using
 * the marktime from the last reply. The listeners set isLoadMore before each request, and the
 * reply handler reads it to decide whether to clear the list or add to it. When the "check"
 * argument is true, the user can pick one candidate and confirm a co-interview request; a
 * successful InterviewResponse opens CoInterviewActivity.
 */
package com.enterprise.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.enterprise.activity.ApplicantDetailsActivity;
import com.enterprise.adapter.TalentAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.TalentItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.EInterviewerlistResponse;
import com.enterprise.protocol.response.InterviewResponse;
import com.enterprise.util.T;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import live.CoInterviewActivity;

/**
 * 待面试
 *
 */
public class NotInterviewFragment extends BaseFragment {
	
	private RelativeLayout emptyLayout;
	private Button startCoBtn;
	private View mMainView;
	
	private PullToRefreshListView listView;
	/**
	 * The same list instance is handed to TalentAdapter, and item clicks index into it by
	 * position, so the adapter and this fragment share it.
	 */
	private ArrayList<TalentItem> mDataList = new ArrayList<TalentItem>();
	private TalentAdapter mAdapter;
	
	/**
	 * Filled in initData; both refresh listeners reuse whatever values these hold.
	 */
	private String userid = "";
	private String companyid = "";
	private int REQUEST_NUM = 10;
	/**
	 * Paging cursor taken from the last successful list reply; only the scroll-load request sends
	 * it, while initial and pull-down loads send "".
	 */
	private String marktime = "";
	/**
	 * Worked out in the reply handler and applied to the list again in onResume and on failure.
	 */
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	private ListView mListView;
	/**
	 * Read from the "check" argument; switches the adapter into selection mode and lets the start
	 * button appear.
	 */
	private boolean isCheck;
	
	// 申请协同面试参数
	private String aid, name, imgurl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once per fragment instance and returned from every onCreateView, so view fields
		// set in initView stay valid when the view is recreated.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_interview_child, null);
		Bundle bundle = getArguments();
		if (bundle != null) {
			isCheck = bundle.getBoolean("check", false);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A View can have only one parent, so the cached view's old container is emptied before
		// the view is returned again.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views and listeners are wired on a fresh creation, and also on a restore from saved
		// state when this instance has not wired them yet.
		if (savedInstanceState == null || listView == null) {
			initView();
		}
	}
	
	/**
	 * Ensures initData, and so the first request, runs only the first time the fragment becomes
	 * visible.
	 */
	private boolean isPrepared = false;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !isPrepared) {
			isPrepared = true;
			initData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the refresh indicators on every resume; listView is already set because
		// onActivityCreated runs initView before onResume.
		listView.onPullDownRefreshComplete();// 更新完成
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(hasMoreData);
	}
	
	private void initData() {
		userid = XtApplication.getInstance().getUserid();
		companyid = XtApplication.getInstance().getCompanyId();
		// The progress dialog is hidden at the start of onEventMainThread, whatever event arrives.
		createDialog();
		HttpImpl.getInstance(getActivity()).geteInterviewerlist(userid, companyid, 0, REQUEST_NUM, "", true);
	}
	
	private void initView() { 
		startCoBtn = (Button) mMainView.findViewById(R.id.startcoBtn);
		startCoBtn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// The adapter tracks the chosen row; a negative index means nothing is selected.
				int index = mAdapter.getSelectedItemIndex();
				if (index >= 0) {
					TalentItem item = mDataList.get(index);
					// Saved in fields because the dialog callback and the later InterviewResponse
					// read them after this click handler returns.
					aid = item.getId();
					name = item.getName();
					imgurl = item.getImgurl();
					showRequestDlg();
				}else {
					T.showShort("请先选择一个人！");
				}
			}
		});
		
		emptyLayout = (RelativeLayout) mMainView.findViewById(R.id.nolive_r);
		listView = (PullToRefreshListView) mMainView.findViewById(R.id.liveListview);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		// Pull-up gesture loading is off and scroll loading is on; onPullUpToRefresh is the path
		// that appends the next page.
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mAdapter = new TalentAdapter(getActivity(), isCheck, mDataList);
		mListView.setAdapter(mAdapter);
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				HttpImpl.getInstance(getActivity()).geteInterviewerlist(userid, companyid, 0, REQUEST_NUM, "", true);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				HttpImpl.getInstance(getActivity()).geteInterviewerlist(userid, companyid, 0, REQUEST_NUM, marktime, true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent().setClass(getActivity(), ApplicantDetailsActivity.class);
				// The click position is used directly as an index into mDataList.
				intent.putExtra("aid", mDataList.get(position).getId());
				intent.putExtra("aname", mDataList.get(position).getName());
				startActivity(intent);
			}
		});
	}
	
	public void showRequestDlg() {
		final QuitDialog dlg = new QuitDialog();
		dlg.show(getActivity(), "确定开始协同面试吗？", new QuitDialog.ResultLIstener() {

			@Override
			public void OK() {
				 dlg.dismiss(); 
				 // Request body for the co-interview: type 0, the saved candidate id and name,
				 // empty phone and job text, and an empty image list.
				 HashMap<String, Object> map = new HashMap<String, Object>();
				 map.put("userid", userid);
				 map.put("type", 0);
				 map.put("aid", aid);
				 map.put("phonenum", "");
				 map.put("name", name);
				 map.put("jobcontent", "");
				 map.put("imglist", new ArrayList<String>());
				 createDialog();
				 HttpImpl.getInstance(getActivity()).requestInterview(map, true);
			}

			@Override
			public void Cancel() {
				dlg.dismiss();
			}
		});
	}
	
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		
		hideProgressDialog();
		if (event instanceof EInterviewerlistResponse) {
			EInterviewerlistResponse mResponse = (EInterviewerlistResponse) event;
			// Only a reply with code 0 and type 0 changes the list; any other list reply leaves
			// the data and the indicators as they are.
			if (mResponse.getCode() == 0&&mResponse.getType()==0) {
				marktime = mResponse.getMarktime();
				if (mResponse.getList().size()>0) {
					mListView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
				}else {
					emptyLayout.setVisibility(View.VISIBLE);
				}
				marktime = mResponse.getMarktime();
				// isLoadMore false, as set by a pull-down, means a fresh load: old rows and the
				// adapter's selection are dropped before adding the new page.
				if (!isLoadMore) {
					mDataList.clear();
					mAdapter.clearCheck();
				}
				ArrayList<TalentItem> list = mResponse.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				// getNum is compared with the total number of rows held, so it acts as the total
				// available: with num 25 and pages of 10, counts of 10 and 20 mean more remain,
				// and 25 means none do.
				if (mDataList.size() >= mResponse.getNum()) {// 判断是否有更多数据
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				if (isCheck) {
					if (mDataList.size()>0) {
						startCoBtn.setVisibility(View.VISIBLE);
					}
				}
				mAdapter.updataList(mDataList);
				mAdapter.notifyDataSetChanged();
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				listView.setHasMoreData(hasMoreData);
			} 
		}
		if (event instanceof InterviewResponse) {
			InterviewResponse response = (InterviewResponse) event;
			if (response.getCode() == 0) {
				T.showShort("申请协同成功！");
				// The mid from the reply goes to CoInterviewActivity together with the name and
				// image saved when the button was tapped.
				String mid = response.getMid();
				Intent intent = new Intent(getActivity(), CoInterviewActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("imgurl", imgurl);
				intent.putExtra("mid", mid);
				startActivity(intent);
			}else{
				T.showShort("申请协同失败！");
			}
		}
		if (event instanceof FailedEvent) {
			FailedEvent rep = (FailedEvent) event;
			int type = rep.getType();
			switch (type) {
			case 109:
				// arg0 is checked against 0, the same value the success path requires from
				// getType; the indicators are reset so the spinner stops.
				if (rep.getArg0()==0) {
					T.showShort("获取面试列表失败！");
					hideProgressDialog();
					listView.setHasMoreData(hasMoreData);
					listView.onPullDownRefreshComplete();
					listView.onPullUpRefreshComplete();
				}
				break;
			case 124:
				// Only a toast is shown; the list and its indicators are left unchanged.
				T.showShort("申请协同异常！");
				break;
			default:
				break;
			}
		}
	}

}
