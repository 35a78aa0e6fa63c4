/*
 * Shows a paged, pull-to-refresh list of shows for one city and job fair, and lets the user add
 * shows and track their pending uploads. Each fetch goes through HttpImpl.discoveryShowList with
 * type 2 and a page size of 10. Results arrive as events in onEventMainThread, which either
 * replaces mDataList or appends to it, depending on isLoadMore. Items found in HeartManager's
 * error list are kept in errlist, and while any exist the add button is blocked. The fields mid
 * and showType choose which pending upload the badge counts, and onActivityResult patches or
 * reloads the list when the detail or upload-manager screens return.
 */
package com.enterprise.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.adapter.FindAdapter;
import com.enterprise.app.R;
import com.enterprise.classes.UploadShowInfo;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.AnimateFirstDisplayListener;
import com.enterprise.net.util.HeartManager;
import com.enterprise.protocol.response.DiscoveryShowListResponse;
import com.enterprise.protocol.response.GetShowListItem;
import com.enterprise.protocol.response.HttpUploadEvent;
import com.enterprise.protocol.response.ImgList;
import com.enterprise.protocol.response.UploadShowInfoResponse;
import com.enterprise.sql.utils.UploadCacheUtil;
import com.enterprise.util.L;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.T;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter calls showClickListener through this interface when a row's own control is tapped.
 */
public class JobfairInformationShowActivity extends BaseActivity implements FindAdapter.OperaterListener  {

	private final String TAG = JobfairInformationShowActivity.class.getSimpleName();
	private FindAdapter adapter;
	private PullToRefreshListView listView;
	private ListView mListView;

	/**
	 * This list is shared with the adapter; after every change it is pushed back through
	 * updataList.
	 */
	private ArrayList<GetShowListItem> mDataList = new ArrayList<GetShowListItem>();
	private UploadCacheUtil mUploadUtil;
	private int REQUEST_NUM = 10;
	
	private Button addButton;
	private String userid;
	private String city;
	private String jobfairid;
	private TextView title;
	/**
	 * Holds the paging cursor from the last successful response; an empty value asks for the first
	 * page, and only pull-up loads send a stored value.
	 */
	private String marktime="";
	private boolean hasMoreData = false;
	/**
	 * Set before each request and read when the response arrives; because there is a single flag,
	 * a response is treated according to the mode of the most recent request.
	 */
	private boolean isLoadMore = false;
	private View mUploadView;
	private TextView mUpcountTxt;
	private final int REQUEST_CODE = 100;
	private final int REQUEST_MANAGER = 101;
	private String mid = "";
	private int showType = 0;
	private int currentIndex;
	/**
	 * Stays null until the first successful list response; while it is non-empty, the add button
	 * refuses to open the editor.
	 */
	private List<GetShowListItem> errlist;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobfair_infomation_show);
		
		initView();
		// getData also creates mUploadUtil, which updateUploadCount needs once events start
		// arriving.
		getData();
		initListener();
	}
	
	public void getData(){
		mUploadUtil = UploadCacheUtil.getInstance(this);
		userid = PreferenceUtils.getPrefString(getApplicationContext(),
				"user_ID", "");
		Bundle  bundle=this.getIntent().getExtras();
		if(bundle!=null){
			city=bundle.getString("city");
			jobfairid=bundle.getString("jobfairid");
		}
		// The progress dialog stays up until onEventMainThread hides it on the next event.
		createDialog();
		HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, city, 2, jobfairid, REQUEST_NUM, "", true);
	}

	public void initView(){
		addButton = (Button)findViewById(R.id.rightButton);
		addButton.setBackgroundResource(R.drawable.addshow);
		addButton.setVisibility(View.VISIBLE);
		
		title = (TextView)findViewById(R.id.title);
		title.setText("资讯");
		
		mUploadView = findViewById(R.id.uploadView);//upload manager
		mUpcountTxt = (TextView)findViewById(R.id.countTxt);
		
		listView = (PullToRefreshListView) findViewById(R.id.findListView);
		// Pulling up is disabled, so the next page loads when the user scrolls to the end, while
		// pulling down refreshes.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setPullRefreshEnabled(true);

		mListView = listView.getRefreshableView();
		adapter = new FindAdapter(listView, this, mDataList);
		adapter.setOperaterListener(this);
		mListView.setAdapter(adapter);
		RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.title_i);
		setStackFromBottom(titlebar, mListView);
		
		final ImageView upImage = (ImageView) findViewById(R.id.upButton);
		upImage.setBackgroundResource(R.anim.uploading_gif);
		final AnimationDrawable animationDrawable = (AnimationDrawable) upImage
				.getBackground();
		// Starts the frame animation on each pre-draw pass, once the view is about to be drawn;
		// returning true lets drawing continue.
		upImage.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						animationDrawable.start();
						return true;
					}
				});
	}
	
	private void initListener(){
		
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Broadcasts refreshInfomation before finishing, the same as the back key does in
				// onKeyDown.
				Intent mIntent = new Intent();
				mIntent.setAction("refreshInfomation");
				sendBroadcast(mIntent);
				finish();
			}
		});
		
		addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A missing user id shows the login dialog, and any failed upload still pending
				// shows a toast; either case stops the editor from opening.
				if (TextUtils.isEmpty(userid)) {
					showLoginDlg(JobfairInformationShowActivity.this);
					return;
				}else if(errlist!=null&&errlist.size()>0){
					T.showShort("您还有信息未发布成功！");
					return;
				}
				Intent intent = new Intent().setClass(JobfairInformationShowActivity.this, ShowEditorActivity.class);
				intent.putExtra("type", 7);//jobfair
				intent.putExtra("city", city);
				intent.putExtra("jobfairid", jobfairid);
				startActivity(intent);
			}
		});
		
		mUploadView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sIntent = new Intent(JobfairInformationShowActivity.this,UploadManagerActivity.class);
				Bundle b =new Bundle();
				b.putInt("type", showType);
				b.putString("id", mid);
				sIntent.putExtras(b);
				// When the upload manager returns, the badge is recounted and the list reloads if
				// nothing is left.
				startActivityForResult(sIntent, REQUEST_MANAGER);
			}
		});
		
		// set on refresh listener for list view
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				// Sends an empty marktime so the server returns the first page, which then
				// replaces the list.
				HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, city, 2, jobfairid, REQUEST_NUM, "", true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// Sends the stored marktime so the server returns the page after the last one,
				// which is then appended.
				HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, city, 2, jobfairid, REQUEST_NUM, marktime, true);
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long time) {
				Intent intent = new Intent(JobfairInformationShowActivity.this, FindDetailActivity.class);
		    	// If the list is empty, the detail screen opens with no item extras.
		    	if(mDataList.size()>0){
		    		Bundle bd = new Bundle();
			    	GetShowListItem item = mDataList.get(position);
			    	bd.putString("type", "find");
			    	bd.putSerializable("item", item);
			    	intent.putExtras(bd);
				}
		    	startActivityForResult(intent, REQUEST_CODE);
			}
		});
		
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if(bundle!=null){
			// Only intents carrying add=true are handled; showitem is the newly created local
			// item.
			boolean isadd = bundle.getBoolean("add",false);
			if(isadd){
				GetShowListItem mShowItem = (GetShowListItem) bundle.getSerializable("showitem");//temp information
				if(mShowItem!=null){
					mid = mShowItem.getId();
					showType = bundle.getInt("showtype", 0);
					ArrayList<ImgList> imglist =  mShowItem.getImglist();
					// With images, the item goes to the top by reverse, add, reverse; for example
					// [A,B] becomes [B,A], then [B,A,N], then [N,A,B], and the badge shows the
					// image count. Without images, the first page is reloaded instead.
					if(imglist!=null&&imglist.size()>0){
						mUpcountTxt.setText(""+imglist.size());
						mUploadView.setVisibility(View.VISIBLE);
						createDialog();
						if(mDataList.size()>0){
							Collections.reverse(mDataList);
						}
						mDataList.add(mShowItem);
						Collections.reverse(mDataList);
						adapter.updataList(mDataList);
						adapter.notifyDataSetChanged();
						
					}else{
						isLoadMore = false;
						mDataList.clear();
						HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, city, 2, jobfairid, REQUEST_NUM, "", true);
					}
				}
			}
		}
	}
	
	/**
	 * Searches linearly by id and returns -1 when the id is absent.
	 */
	private int getIndex(String mid){
		for(int i=0;i<mDataList.size();i++){
			if(mDataList.get(i).getId().equals(mid)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Counts the upload-cache rows for the given id and type, shows the badge with that number or
	 * hides it at zero, and returns the count so callers can decide whether to reload.
	 */
	private int updateUploadCount(String mid,int showType){
		List<UploadShowInfo> mList = mUploadUtil.getShowlist(mid,showType);
		if(mList.size()>0){
			mUpcountTxt.setText(""+mList.size());
			mUploadView.setVisibility(View.VISIBLE);
		}else{
			mUploadView.setVisibility(View.GONE);
		}
		return mList.size();
	}
	
	/**
	 * Matches mDataList against HeartManager's error list by id and copies upload state and images
	 * onto the list's own items. An item that matches two error entries is added twice.
	 */
	private List<GetShowListItem> getUploadErrorList(){
		List<GetShowListItem> errlist = new ArrayList<GetShowListItem>();
		List<GetShowListItem> mList = HeartManager.getInstance().getErrorList();
		for(int i=0;i<mDataList.size();i++){
			for(int j=0;j<mList.size();j++){
				GetShowListItem item1 = mDataList.get(i);
				GetShowListItem item2 = mList.get(j);
				if(item1.getId().equals(item2.getId())){
					item1.setUploadState(item2.getUploadState());
					item1.setImglist(item2.getImglist());
					errlist.add(item1);
					
				}
			}
		}
		return errlist;
	}
	
	/**
	 * Code 1 marks the item praised and adds one praise, code 2 adds one to disnum, and any other
	 * code only refreshes the adapter; every item with the id is changed.
	 */
	private void updateList(String id,int code){
		for(int i=0;i<mDataList.size();i++){
			GetShowListItem item = mDataList.get(i);
			if(item.getId().equals(id)){
				if(code==1){
					item.setIspraise(1);
					item.setPraisenum(item.getPraisenum()+1);
				}else if(code==2){
					item.setDisnum(item.getDisnum()+1);
				}
			}
		}
		adapter.updataList(mDataList);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results and results without data are ignored.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case REQUEST_CODE:
				Bundle bundle = data.getExtras();
				String id = bundle.getString("id","");
				int code = bundle.getInt("code",0);
				// A change is applied only when the result carries both an id and a positive code.
				if(!TextUtils.isEmpty(id)&&code>0){
					updateList(id, code);
				}
				break;
			case REQUEST_MANAGER:
				int num = updateUploadCount(mid, showType);
				// With no uploads left for mid, the first page is fetched again to show the
				// server's copy.
				if(num==0){
					isLoadMore = false;
					HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, city, 2, jobfairid, REQUEST_NUM, "", true);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The dialog is hidden for every event, including types this screen does not handle.
		hideProgressDialog();
		if (event instanceof DiscoveryShowListResponse) {
			DiscoveryShowListResponse mResponse = (DiscoveryShowListResponse) event;
			if (mResponse.getCode() == 0) {
				L.i(JobfairInformationShowActivity.class, "getFindShowList_Success");
				marktime = mResponse.getMarktime();
				// For example, a refresh that returns 10 items leaves 10 in the list, and a
				// following load-more that returns 10 leaves 20.
				if (!isLoadMore) {
					mDataList.clear();
				}
				
				ArrayList<GetShowListItem> list = mResponse.getList();
				if(list!=null){
					for (int i=0;i<list.size();i++) {
						mDataList.add(list.get(i));
					}
				}
				// Compares the accumulated count with getNum; with num 25, pages give 10 and 20
				// (more) and then 25 (no more).
				if (mDataList.size() >= mResponse.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				// Rebuilt after every successful load, and the first failed item becomes the one
				// the badge tracks, with showType 0.
				errlist = getUploadErrorList();
				if(errlist.size()>0){
					mid = errlist.get(0).getId();
					showType = 0;
					updateUploadCount(mid, showType);	
				}
				adapter.updataList(mDataList);
				// Both completion calls are made because either direction may have started the
				// request.
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				listView.setHasMoreData(hasMoreData);
			}else{
				T.showShort("获取资讯异常！");
			}
		}
		
		if(event instanceof HttpUploadEvent){//upload state response
			HttpUploadEvent response = (HttpUploadEvent) event;
			// Only successful events for the tracked id update the badge.
			if(response.getCode()==0&&response.getId().equals(mid)){
				updateUploadCount(mid, showType);
			}
		}
		
		if(event instanceof UploadShowInfoResponse){
			hideProgressDialog();
			updateUploadCount(mid, showType);
			UploadShowInfoResponse response = (UploadShowInfoResponse) event;
			if(response.getCode()==0){
				T.showShort("信息发布成功！");
				try {
					// Waits half a second before reloading the first page after a successful
					// publish.
					Thread.sleep(500);
					isLoadMore = false;
					HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, city, 2, jobfairid, REQUEST_NUM, "", true);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else{
				T.showShort("信息发布失败！");
				// On failure, the tracked item is marked with upload state -1 if it is still in
				// the list.
				currentIndex = getIndex(mid);
				if(currentIndex>=0){
					mDataList.get(currentIndex).setUploadState(-1);
				}
				adapter.updataList(mDataList);
			}
		}
		
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Failure types 17 and 141 show a toast; any other type only stops the refresh
			// indicators.
			case 17:
				T.showShort("获取资讯异常！");
				break;
			case 141:
				T.showShort("发布信息异常！");
				break;
			}
		}
	}

	@Override
	public void showClickListener(int position) {
		Intent intent = new Intent(JobfairInformationShowActivity.this, FindDetailActivity.class);
    	if(mDataList.size()>0){
    		Bundle bd = new Bundle();
	    	GetShowListItem item = mDataList.get(position);
	    	bd.putString("type", "find");
	    	bd.putSerializable("item", item);
	    	intent.putExtras(bd);
		}
    	startActivityForResult(intent, REQUEST_CODE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent mIntent = new Intent();
			mIntent.setAction("refreshInfomation");
			sendBroadcast(mIntent);
			finish();
		}
		// The base handler still runs after finish, so the key is not consumed here.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets the refresh indicators and the has-more footer each time the screen comes back to
		// the front.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(hasMoreData);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the displayed-image set and the image loader's memory cache when the screen is
		// destroyed.
		AnimateFirstDisplayListener.displayedImages.clear();
	    ImageLoader.getInstance().clearMemoryCache();
	}
}
