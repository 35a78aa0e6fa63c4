/*
 * Lists the people attending one job fair, identified by the "id" extra, one page at a time, and
 * opens an applicant's details on tap. Requests come from four places: the first load in getData,
 * pull-down refresh, pull-up paging and the search button. Each result arrives later in
 * onEventMainThread. The shared isLoadMore flag tells that handler whether to replace mDatalist or
 * add to it. marktime carries the paging position from one response to the next request. The
 * handler uses the adapter and list view, so the results can only be shown once initView has run.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.enterprise.adapter.JobfairApplerAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.JobfairListItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.JobfairPeopleResponse;
import com.enterprise.util.T;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshBase.OnRefreshListener;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class JobfairpeoplelistActivity extends BaseActivity implements OnClickListener{
	private EditText mSearchEdit = null;
	private ListView mListView = null;
	private LoadingView loadingView = null;
	private PullToRefreshListView listView = null;
	private JobfairApplerAdapter mAdapter = null;
	private ArrayList<JobfairListItem> mDatalist =new ArrayList<JobfairListItem>();
	/**
	 * Page size sent with every request.
	 */
	private int REQUEST_NUM=10;
	/**
	 * Only pull-up sets this to true; pull-down and search set it to false. The response handler
	 * reads it to decide between clearing the list and adding to it.
	 */
	private boolean isLoadMore=false;
	private boolean hasMoreData=false;
	/**
	 * Paging position, replaced by each successful response. First-page requests send an empty
	 * string in its place.
	 */
	private String marktime ="";
	/**
	 * Overwritten on every search tap, even an empty one that sends no request, so later refreshes
	 * and pages use whatever text was last read from the box.
	 */
	private String keyword="";
	private String userid;
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobfair_peoplelist);
		getData();
		initView();
	}
	
	/**
	 * Without intent extras, id stays null and no first page is requested.
	 */
	private void getData(){
		userid=XtApplication.getInstance().getUserid();
		Bundle bundle=getIntent().getExtras();
		if(null!=bundle){
			id=bundle.getString("id");
			createDialog();
			HttpImpl.getInstance(this).getJobfairpeople(userid,id,keyword,REQUEST_NUM,"",true);
		}
	}
	
	private void initView(){
		findViewById(R.id.title_left).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.title_right).setOnClickListener(this);
		/**
		 * init the views
		 */
		mSearchEdit=(EditText) findViewById(R.id.edit_input);
		mSearchEdit.setHint("请输入职位名称");
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		listView = (PullToRefreshListView) findViewById(R.id.peopleListview);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
	    mListView=listView.getRefreshableView();
	    mAdapter=new JobfairApplerAdapter(this,mDatalist);
	    mListView.setAdapter(mAdapter);
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guard so a tap on an empty list does nothing. position indexes mDatalist
				// directly, the same list the adapter was built on.
				if(null!=mDatalist&&mDatalist.size()>0){
					JobfairListItem info=mDatalist.get(position);
					Intent intent=new Intent(getApplicationContext(),ApplicantDetailsActivity.class);
					intent.putExtra("aid",info.getId());
					intent.putExtra("aname",info.getName());
					// Adds "mode" 12 only when the tapped person is the logged-in user.
					if(info.getId().equals(userid)){
						intent.putExtra("mode",12);
					}
					startActivity(intent);
				}
			}});
	    
	    listView.setOnRefreshListener(new OnRefreshListener<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarts from the first page, so the response clears the old rows.
				isLoadMore=false;
				HttpImpl.getInstance(getApplicationContext()).getJobfairpeople(userid, id,keyword, REQUEST_NUM,"",true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Continues after the last marktime, so the response is added to the rows already
				// shown.
				isLoadMore=true;
				HttpImpl.getInstance(getApplicationContext()).getJobfairpeople(userid, id,keyword,REQUEST_NUM,marktime,true);
			}
	    });
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shared by the empty state and the failure state; the user is told to pull down to try again.
	 */
	private void setLoadingviewMessage(String msg) {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setMessage(msg);
		loadingView.setConentVisible(true);
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Runs for every event, including ones this screen ignores, so any open progress dialog
		// closes.
		hideProgressDialog();
		if (event instanceof JobfairPeopleResponse ) {
			JobfairPeopleResponse response = (JobfairPeopleResponse) event;
			if(0==response.getCode()){
				marktime=response.getMarktime();
				// A refresh or search replaces the list, while paging adds to it.
				if(!isLoadMore){
					mDatalist.clear();
				}
				ArrayList<JobfairListItem> list=response.getList();
				if(null!=list){
					for (int i = 0; i <list.size(); i++) {
						JobfairListItem item=list.get(i);
						mDatalist.add(item);
					}
					// num is compared with the rows held so far. For example, with num 25, two
					// pages of 10 give 20 < 25, so more data exists; a third page of 5 gives 25,
					// so paging stops. If the list is null, hasMoreData keeps its old value and
					// the adapter is not updated.
					if (mDatalist.size()>=response.getNum()) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					mAdapter.updateList(mDatalist);
					if(mDatalist.isEmpty()){
						setLoadingviewMessage("暂无数据,下拉刷新试试...");
					}else{
						loadingView.setVisibility(View.GONE);
					}
				}
			}else{
				setLoadingviewMessage("数据加载失败,下拉刷新试试...");
				T.showShort("获取参加招聘会成员列表失败！");
			}
			// Both indicators are ended because either gesture could have started this request.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			listView.setHasMoreData(hasMoreData);
		} 
		// Only failure type 134 is handled here; hasMoreData keeps its last value.
		if(event instanceof FailedEvent){
			int msgType=((FailedEvent) event).getType();
			switch (msgType) {
			case 134:
				T.showShort("获取参加招聘会成员列表异常！");
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				listView.setHasMoreData(hasMoreData);
				setLoadingviewMessage("数据加载失败,下拉刷新试试...");
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:
			keyword = mSearchEdit.getText().toString();
			if(!TextUtils.isEmpty(keyword)){
				createDialog();
				// A search always starts from the first page and replaces the current rows.
				isLoadMore=false;
				HttpImpl.getInstance(getApplicationContext()).getJobfairpeople(userid, id,keyword, REQUEST_NUM,"",true);
			}else{
				T.showShort("关键字不能为空！");
			}
			break;
		default:
			break;
		}
	}
}
