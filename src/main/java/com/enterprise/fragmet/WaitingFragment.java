/*
 * Shows a paged list of job fairs of type 2, fetched from HttpImpl REQUEST_NUM items at a time.
 * The first request goes out the first time the fragment becomes visible. Pull-down asks again
 * from the start, and reaching the bottom asks for the next page using the marktime from the last
 * response. onEventMainThread replaces or extends mDatalist according to isLoadMore, works out
 * whether more pages remain, and stops the refresh indicators. Item clicks open the school or
 * subject job fair screen, depending on the item's kind.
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

public class WaitingFragment extends BaseFragment {
	
	private String userid = "";

	private String companyid;

	private View mMainView;

	/**
	 * Page size sent with each request.
	 */
	private int REQUEST_NUM = 10;
	
	/**
	 * Paging mark taken from the last successful response and sent back on load more; requests
	 * from the start send an empty string instead.
	 */
	private String marktime = ""; 
	
	/**
	 * Kept so that onResume can restore the load-more footer after the fragment resumes.
	 */
	private boolean hasMoreData = false;

	/**
	 * Set by the refresh listener before each request, so the response handler knows whether to
	 * clear the list first.
	 */
	private boolean isLoadMore = false;
	
	/**
	 * Lets getData run only the first time the fragment is shown, not on every later visibility
	 * change.
	 */
	private boolean isPrepared = false;

	//数据列表
	private ArrayList<JobfairItem> mDatalist = new ArrayList<JobfairItem>();

	//Listview 控件
	private ListView mListView;

	//listview 的适配器
	private RecordAdapter mAdapter;

	//下拉刷新listview
	private PullToRefreshListView listView;
	
	//请求的招聘会列表类型
	private int type = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated once and reused by onCreateView, so the listeners set in initView stay attached
		// to this view.
		mMainView=getActivity().getLayoutInflater().inflate(R.layout.fragment_custom, null);
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup vg = (ViewGroup) mMainView.getParent();
		if(vg != null){
			vg.removeAllViewsInLayout();
		}
		return mMainView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// initView runs when there is no saved state, and also on a restored fragment whose
		// listView has not been set yet, since onResume uses listView.
		if(savedInstanceState == null || listView == null){
			initView();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// Only the first visible call sends a request; after that, new data comes from pull-down
		// or scroll loading.
		if(isVisibleToUser&& !isPrepared){
			getData();
			isPrepared = true;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Stops any pull indicator still running and restores the footer from hasMoreData.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(hasMoreData);
	}
	
	//获取数据
	private void getData (){
	
		userid = XtApplication.getInstance().getUserid();
		companyid = XtApplication.getInstance().getCompanyId();
		
		createDialog();
		
		HttpImpl.getInstance(getActivity()).requestJobfairlist(userid, companyid, type, REQUEST_NUM, "", true);
	}
	
	private void initView() {
		//初始化listview
		listView = (PullToRefreshListView) mMainView.findViewById(R.id.mainListview);
		//设置下拉刷新生效。 false，没有下拉刷新。
		listView.setPullRefreshEnabled(true);
		//设置上拉加载更多失效。
		listView.setPullLoadEnabled(false);
		//设置滚动到最底部自动加载更多。
		listView.setScrollLoadEnabled(true);

		//设置下拉刷新listview并且返回内容视图
		mListView = listView.getRefreshableView();

		//设置listview的数据适配器
		mAdapter = new RecordAdapter(getActivity(), type, mDatalist);
		//为listview 设置adapter
		mListView.setAdapter(mAdapter);

		//设置监听
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				// An empty marktime restarts paging from the first page, and isLoadMore false
				// makes the handler clear the old rows.
				HttpImpl.getInstance(getActivity()).requestJobfairlist(userid, companyid, type, REQUEST_NUM, "", true);
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				HttpImpl.getInstance(getActivity()).requestJobfairlist(userid, companyid, type, REQUEST_NUM, marktime, true);
			}
			
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				if(mDatalist!=null&&mDatalist.size()>0){
					JobfairItem mjobfairItem=mDatalist.get(position);
					Intent intent=new Intent();
					//判断是否是校园招聘会
					if(mjobfairItem.getJobfaridtype()==2){
						intent.setClass(getActivity(), JobfairSchoolyardActivity.class);
						intent.putExtra("jobfairid", mjobfairItem.getId());
					}else{
						intent.setClass(getActivity(), JobfairSubjectActivity.class);
					}
				
					 intent.putExtra("jobfairid", mjobfairItem.getId());
					 startActivity(intent);
				}
				
				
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
		
		if(object instanceof JobfairlistResponse){
			JobfairlistResponse rep = (JobfairlistResponse) object;
			// A response with a non-zero code or another list type is not applied to the list, but
			// the indicators below are still stopped.
			if(rep.getCode()==0&&rep.getType()==type){
				
				marktime = rep.getMarktime();
				//不是加载更多，列表要清空
				if(!isLoadMore){
					mDatalist.clear();
				}
				
				ArrayList<JobfairItem> list = rep.getList();
				if(list != null){
					for(int i=0;i<list.size();i++){
						mDatalist.add(list.get(i));
					}
				}
				// Example: with getNum 25, two pages of 10 give 20 < 25, so more data remains; a
				// third page makes 30 >= 25, and load more turns off.
				if(mDatalist.size()>=rep.getNum()){
					hasMoreData = false;
				}else{
					hasMoreData = true;
				}
				//刷新适配的数据列表
				mAdapter.updateList(mDatalist);
				
			}
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			listView.setHasMoreData(hasMoreData);
		}

		if(object instanceof FailedEvent){
			FailedEvent rep = (FailedEvent)object;
			int fType = rep.getType();
			switch (fType) {
			case 113:
				// A failure reported for a different type returns before any dialog or indicator
				// change.
				if(rep.getArg0()!=type){
					return;
				}
				hideProgressDialog();
				T.showShort("获取申请记录异常！");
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
