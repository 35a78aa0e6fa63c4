/*
 * Shows job fair information as an expandable list, with groups from mList and jobs as their
 * children, loaded through HttpImpl using the current user and company ids. getData sends the
 * first request under a progress dialog. initView wires pull-down refresh and child clicks.
 * onEventMainThread takes a JobfairinfoResponse or FailedEvent, fills the adapter and stops the
 * refresh indicator. mList is shared: the event handler replaces it, and the click listener reads
 * groups from it by position.
 */
package com.enterprise.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.activity.RecruitmentListActivity;
import com.enterprise.adapter.ExpandableAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.JoblistItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.JobfairinfoItem;
import com.enterprise.protocol.response.JobfairinfoResponse;
import com.enterprise.util.T;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshExpandListview;

import java.util.ArrayList;

//招聘信息列表
public class RecruitmentFragment extends BaseFragment {
	
	private String userid;
	
	private String companyid;
	
	/**
	 * Inflated once in onCreate with no parent and returned from every onCreateView, so one view
	 * tree and its listeners outlive view recreation.
	 */
	private View mMainView;
	
	/**
	 * Shown only when a successful response carries an empty list, and hidden when the list has
	 * rows.
	 */
	private RelativeLayout emptyLayout;
	/**
	 * Gets the retry hint both on a non-zero response code and on failure type 114.
	 */
	private TextView warningTxt;
	
	//数据列表
	private ArrayList<JobfairinfoItem> mList = new ArrayList<JobfairinfoItem>();
	//Listview 控件
	private ExpandableListView exListView;
	
	private PullToRefreshExpandListview refreshlist;
	//listview 的适配器
	private ExpandableAdapter exAdapter;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mMainView=getActivity().getLayoutInflater().inflate(R.layout.fragment_recruitment, null);
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view can still be attached to an earlier container; clearing that container's
		// children detaches it so it can be returned again.
		ViewGroup vg = (ViewGroup) mMainView.getParent();
		if(vg != null){
			vg.removeAllViewsInLayout();
		}
		return mMainView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getData only sends the request; initView, run right after on the same call, creates the
		// adapter and views that onEventMainThread later updates.
		getData();
		initView();
	}
	
	@Override
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}
	
	//获取数据
	private void getData (){
	
		userid = XtApplication.getInstance().getUserid();
		companyid = XtApplication.getInstance().getCompanyId();
	
		createDialog();
		HttpImpl.getInstance(getActivity()).requestjobfairinfo(userid, companyid, false);
	}

	private void initView() {
		mMainView.findViewById(R.id.backButton).setVisibility(View.INVISIBLE);
		TextView title=(TextView) mMainView.findViewById(R.id.title);
		title.setText("招聘详情");

		emptyLayout=(RelativeLayout) mMainView.findViewById(R.id.showEmpty);
		warningTxt=(TextView) mMainView.findViewById(R.id.textView1);
		//初始化listview
		refreshlist=(PullToRefreshExpandListview) mMainView.findViewById(R.id.exListView);
		//设置上拉加载失效
		refreshlist.setPullLoadEnabled(false);
		// 设置下拉刷新生效。 false，没有下拉刷新。
		refreshlist.setPullRefreshEnabled(true);
		//设置滚动到最底部自动加载更多。
		refreshlist.setScrollLoadEnabled(false);

		//设置下拉刷新listview并且返回内容视图
		exListView=(ExpandableListView) refreshlist.getRefreshableView();

		//设置listview的数据适配器
		exAdapter=new ExpandableAdapter(getActivity(), mList);
		//为listview 设置adapter
		exListView.setAdapter(exAdapter);
		//设置监听
		refreshlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>(){
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ExpandableListView> refreshView) {
				// The ids are read again on each pull, so the request uses whatever user and
				// company XtApplication holds at that moment.
				userid = XtApplication.getInstance().getUserid();
				companyid = XtApplication.getInstance().getCompanyId();
				HttpImpl.getInstance(getActivity()).requestjobfairinfo(userid, companyid, true);
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ExpandableListView> refreshView) {
				
			}
		});
		//设置每个Item的点击监听
		exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// groupPosition picks a JobfairinfoItem in mList; a group whose job list is null
				// or empty opens nothing.
				ArrayList<JoblistItem> joblistitem=mList.get(groupPosition).getJoblist();
				if(joblistitem!=null && joblistitem.size()>0){
					JoblistItem mItem=joblistitem.get(childPosition);
					Intent intent = new Intent(getActivity(), RecruitmentListActivity.class);
					intent.putExtra("jobinfoid",mItem.getJobinfoid());
					intent.putExtra("jobcontent", mItem.getJobcontent());
					startActivity(intent);
				}
				return false;
			}
		});
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object object) {
	
		super.onEventMainThread(object);
		
		hideProgressDialog();
		
		if(object instanceof JobfairinfoResponse){
			JobfairinfoResponse rep = (JobfairinfoResponse) object;
			// Only code 0 is treated as success; any other code keeps the current rows and shows
			// the retry text.
			if(rep.getCode()==0){
				// A null list keeps the old rows and leaves the empty view as it was; any
				// non-null list reaches the adapter.
				if(rep.getList()!=null){
					mList=rep.getList();
					if(mList.size()>0){
						emptyLayout.setVisibility(View.GONE);
						exAdapter.updataList(mList);
					}else{
						emptyLayout.setVisibility(View.VISIBLE);
						exAdapter.updataList(mList);
					}
				}
			}else{
				warningTxt.setText("请求数据出错，下拉刷新试试...");
			}
			
			//结束刷新状态
			refreshlist.onPullUpRefreshComplete();
			refreshlist.onPullDownRefreshComplete();
			refreshlist.setHasMoreData(false);
		}
		if(object instanceof FailedEvent){
			FailedEvent failedEvent = (FailedEvent)object;
			int type = failedEvent.getType();
			switch (type) {
			// Only failure type 114 is handled; for other types the dialog is hidden above, but
			// the refresh indicator is left running.
			case 114:
				T.showShort("获取信息异常！");
				warningTxt.setText("请求数据出错，下拉刷新试试...");
				refreshlist.onPullUpRefreshComplete();
				refreshlist.onPullDownRefreshComplete();
				refreshlist.setHasMoreData(false);
				break;
			default:
				break;
			}
		}
	}
	
}
