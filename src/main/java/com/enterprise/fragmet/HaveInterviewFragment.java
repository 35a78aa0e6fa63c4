/*
 * Lists applicants in interview state 1 with pull-to-refresh and scroll paging, and opens an
 * applicant's details when one is tapped. When the fragment is created with the check argument, it
 * also lets the user pick one applicant and start an interview request for them. The view is
 * inflated once in onCreate and wired in onCreateView, and the first visible hint calls initData
 * to load the first page. onEventMainThread replaces or extends mDataList according to isLoadMore,
 * keeps marktime as the paging cursor, and toggles the empty layout and the start button. The
 * start button stores the chosen applicant in aid, name and imgurl, and the confirmation dialog in
 * showRequestDlg reads those fields.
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
import com.enterprise.util.T;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class HaveInterviewFragment extends BaseFragment{
	private View mMainView;
	private Button startCoBtn;
	private ListView mListView;
	private RelativeLayout emptyLayout;
	private PullToRefreshListView listView;
	private TalentAdapter mAdapter;
	private ArrayList<TalentItem> mDataList = new ArrayList<TalentItem>();
	private String userid = "";
	private String companyid = "";
	private int REQUEST_NUM = 10;
	private String marktime = "";
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	private boolean isPrepared = false;
	private String aid;
	private String name;
	private  String imgurl;
	/**
	 * Read from the check argument and passed to the adapter. It also decides whether the start
	 * button may appear.
	 */
	private boolean isCheck = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once without a parent and reused on every onCreateView.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_interview_child, null);
		Bundle bundle = getArguments();
		if(bundle != null){
			// Without arguments, selection mode stays off.
			isCheck = bundle.getBoolean("check",false);
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused view may still sit in its old container, and emptying that parent lets it be
		// attached again.
		ViewGroup parentView = (ViewGroup) mMainView.getParent();
		if(parentView != null){
			parentView.removeAllViewsInLayout();
		}
		// initView runs on every onCreateView, so listeners and a new adapter are set each time.
		// Each adapter still wraps the same mDataList.
		initView();
		return mMainView;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && !isPrepared){
			// The flag is set before the request, so a repeated visible hint during loading cannot
			// send a second first-page request.
			isPrepared = true;
			initData();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// listView is assigned by initView in onCreateView, which runs before onResume.
		listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(hasMoreData);
	}
	
	private void initData(){
		userid = XtApplication.getInstance().getUserid();
		companyid = XtApplication.getInstance().getCompanyId();
        createDialog();
        // State 1 is fixed here, in both refresh listeners, and in the response and failure
        // checks.
        HttpImpl.getInstance(getActivity()).geteInterviewerlist(userid, companyid, 1, REQUEST_NUM, "", true);
	}
	
	 private void initView() {
		startCoBtn = (Button)mMainView.findViewById(R.id.startcoBtn);
		startCoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A negative index means no applicant is selected, and only a toast is shown.
				int index = mAdapter.getSelectedItemIndex();
				if(index >= 0){
					TalentItem item = mDataList.get(index);
					// Kept in fields because the confirmation callback reads them later.
					aid = item.getId();
					name = item.getName();
					imgurl = item.getImgurl();
					showRequestDlg();
				}else{
					T.showShort("请先选择一个人！");
				}
			}
		});
		emptyLayout = (RelativeLayout)mMainView.findViewById(R.id.nolive_r);
		listView = (PullToRefreshListView)mMainView.findViewById(R.id.liveListview);
        listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);

		mListView = listView.getRefreshableView();
        mAdapter = new TalentAdapter(getActivity(),isCheck,mDataList);
        mAdapter.setMode(1);
        mListView.setAdapter(mAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            	isLoadMore = false;
            	HttpImpl.getInstance(getActivity()).geteInterviewerlist(userid, companyid, 1, REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            	isLoadMore = true;
            	// Pull-up continues from the cursor of the previous response; pull-down sends an
            	// empty string to start over.
            	HttpImpl.getInstance(getActivity()).geteInterviewerlist(userid, companyid, 1, REQUEST_NUM, marktime, true);
            }
        });
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent().setClass(getActivity(), ApplicantDetailsActivity.class);
				// position indexes mDataList, the list the adapter was built on.
				intent.putExtra("aid", mDataList.get(position).getId());
				intent.putExtra("aname", mDataList.get(position).getName());
				startActivity(intent);
			}
		});
    }
	 
	// 弹出确认开始协同面试对话框
		public void showRequestDlg() {
			final QuitDialog dlg = new QuitDialog();
			dlg.show(getActivity(), "确定开始协同面试吗？", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					dlg.dismiss();
					// Request body with type 0, an empty phone number, empty job content and an
					// empty image list, for the applicant chosen with the start button.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("userid", userid);
					map.put("type", 0);
					map.put("aid", aid);
					map.put("phonenum", "");
					map.put("name", name);
					map.put("jobcontent","");
					map.put("imglist", new ArrayList<String>());
					createDialog();
					// onEventMainThread here reacts only to the list response and failure 109; any
					// other event is left to the base class.
					HttpImpl.getInstance(getActivity()).requestInterview(map, true);
				}

				@Override
				public void Cancel() {
					dlg.dismiss();
				}
			});
		}
	 
		@Override
		public void onEventMainThread(Object event) {
			super.onEventMainThread(event);
			hideProgressDialog();
			if(event instanceof EInterviewerlistResponse){
				EInterviewerlistResponse mResponse = (EInterviewerlistResponse)event;
				if(mResponse.getCode() == 0){
					if(mResponse.getType() == 1){
						marktime = mResponse.getMarktime();
						// A null list is treated as empty, so the empty state is shown for it
						// too.
						if(mResponse.getList() != null && mResponse.getList().size() > 0){
							mListView.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.GONE);
						}else{
							emptyLayout.setVisibility(View.VISIBLE);
						}
						marktime = mResponse.getMarktime();
						// A fresh first page also clears the adapter's selection, since a kept
						// index would point at a replaced item.
						if(!isLoadMore){
							mDataList.clear();
							mAdapter.clearCheck();
						}
						ArrayList<TalentItem> list = mResponse.getList();
						if(list != null){
							for(int i=0;i<list.size();i++){
								mDataList.add(list.get(i));
							}
						}
						// The button is shown once selection mode is on and at least one applicant
						// is loaded.
						if(isCheck && mDataList.size() > 0) startCoBtn.setVisibility(View.VISIBLE);
						// Compares the loaded count with the response's num. With num 15 and pages
						// of 10, the first page gives 10 < 15 so paging stays on, and the second
						// gives 15 >= 15 so it stops.
						if(mDataList.size() >= mResponse.getNum()){
							hasMoreData = false;
						}else{
							hasMoreData = true;
						}
						mAdapter.updataList(mDataList);
						listView.onPullDownRefreshComplete();
				        listView.onPullUpRefreshComplete();
				        listView.setHasMoreData(hasMoreData);
					}
				}
			}
			if(event instanceof FailedEvent){
				FailedEvent rep = (FailedEvent)event;
				int type = rep.getType();
				switch (type) {
					// Failure of the interview list request. arg0 carries the requested state, so
					// only state 1 is reported here.
					case 109:
						if(rep.getArg0() == 1){
							T.showShort("获取面试列表失败！");
							hideProgressDialog();
							listView.setHasMoreData(hasMoreData);
							listView.onPullDownRefreshComplete();
							listView.onPullUpRefreshComplete();
						}
						break;
				}
			}
		}
}
