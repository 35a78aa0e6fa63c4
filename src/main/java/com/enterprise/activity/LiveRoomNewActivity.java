/*
 * Runs a live-or-replay viewing screen. On creation it reads the user id and a liver id, adds a
 * video fragment and shows a dialog-fragment overlay, then requests room info. The response
 * arrives through onEventMainThread. The first page of results picks the first session to play,
 * and later pages are appended using the marktime cursor from the last response. Those later pages
 * are fetched by pull-up inside a popup list. setPlayData sends a chosen session to both fragments
 * and, for live sessions, joins the chat room; isJoinRoom and roomid are the shared state that
 * onDestroy uses to leave it again.
 */
package com.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.enterprise.adapter.LiveHistoryAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.LiveInfoList;
import com.enterprise.fragmet.LiveRoomVideoFragment;
import com.enterprise.fragmet.LiveroomDialogFragment;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.GetLiveRoomInfoResponse;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;
import com.hx.im.RefreshEvent;

import java.util.ArrayList;

public class LiveRoomNewActivity extends BaseActivity implements View.OnClickListener{
	private String TAG = LiveRoomNewActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Playback mode shared with setPlayData: 0 means live with a chat room, and 1 means recorded.
     * It starts from the intent extra and is overwritten from each chosen item's status.
     */
    private int mode = 0;

    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the last successful response. It is passed back by every pull-up
     * load, while the first request sends an empty string instead.
     */
    private String marktime = "";
    /** 是否有更多数据 */
    private boolean hasMoreData = false;
    
    private LiveHistoryAdapter historyAdapter;
    private ArrayList<LiveInfoList> mDataList = new ArrayList<>();
    private ListView historyListview;

    private View popview;
    private PopupWindow popupWindow;
    private ImageView closePopupIv;
    
    private String userid;
	private String liverId;

	private PullToRefreshListView liveHistoryRefreshList;
	/**
	 * Set true only on the UI thread after joinChatRoom succeeds; onDestroy leaves roomid only
	 * while it is true.
	 */
	private boolean isJoinRoom = false;
	private String roomid;

	private EMConversation conversation;
	
	private int pagesize = 10;
	
	private boolean isShowRoom = false;
	
	LiveRoomVideoFragment videoFragment;
	LiveroomDialogFragment layerFragment;

	private String frominfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_liveroom_new);
        mContext = this;
        // initData must run first so userid and liverId are set before requestData sends them.
        // initView must also run before any response arrives, because the event handler uses
        // layerFragment and the history list.
        initData();
        initView();
        requestData();
    }
	

	private void initData() {
		userid = XtApplication.getInstance().getUserid();
		Intent mIntent = getIntent();
		if (mIntent.getExtras() != null) {
			mode = mIntent.getExtras().getInt("mode", 0);
			liverId = mIntent.getExtras().getString("id");
		}

	}

	private void initView() {
		//初始化视频播放兼聊天窗口
		videoFragment = LiveRoomVideoFragment.getNewInstance();
		getSupportFragmentManager().beginTransaction().add(R.id.layout_video_play, videoFragment).commit();
		layerFragment = new LiveroomDialogFragment();
		layerFragment.show(getSupportFragmentManager(), "LiveroomDialogFragment");
		
		//获取历史录播列表弹窗
		popview = LayoutInflater.from(this).inflate(R.layout.popwindow_historylist, null);
		closePopupIv = (ImageView)popview.findViewById(R.id.closePopupIv);
		closePopupIv.setOnClickListener(this);
	
		//录播列表
		liveHistoryRefreshList = (PullToRefreshListView) popview.findViewById(R.id.historyList);
		historyListview = liveHistoryRefreshList.getRefreshableView();
		historyAdapter = new LiveHistoryAdapter(this, mDataList);
		historyListview.setAdapter(historyAdapter);
		// Only pull-up loads more pages; pull-down refresh and scroll-to-end loading are turned
		// off.
		liveHistoryRefreshList.setPullRefreshEnabled(false);
		liveHistoryRefreshList.setPullLoadEnabled(true);
		liveHistoryRefreshList.setScrollLoadEnabled(false);
		
		//获取历史列表
		liveHistoryRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Same request as requestData but with the saved marktime, so the next page is
				// fetched; its response is handled in onEventMainThread.
				HttpImpl.getInstance(mContext).getLiveroomInfo(userid,liverId,REQUEST_NUM, marktime, true);
			}
		});

		//录播列表项点击响应
		historyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				if(popupWindow != null && popupWindow.isShowing())
					popupWindow.dismiss();

				if(mDataList != null && mDataList.size() > 0) {
					LiveInfoList info = mDataList.get(position);
					// Status 1 maps to live mode 0 and any other status to recorded mode 1; the
					// first item of the first page uses the same mapping.
					if (info.getStatus() == 1) {
						mode = 0;
					} else {
						mode = 1;
					}
					setPlayData(info.getUrl(), mode,info.getRoomid());
				} else {
					T.showShort("该视频数据不存在");
				}
			}
		});
	}
	
	private void requestData(){
		// An empty marktime asks for the first page.
		HttpImpl.getInstance(mContext).getLiveroomInfo(userid,liverId,REQUEST_NUM, "", true);
	}
	
	/**
	 * 事件处理
	 */
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		//HttpEvent事件处理
		if(event instanceof GetLiveRoomInfoResponse) {
			GetLiveRoomInfoResponse response = (GetLiveRoomInfoResponse) event;
			// Code 0 is success; any other code resets the loading state, shows a toast and closes
			// the screen.
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				layerFragment.setVideoInfo(response.getName(),response.getImgurl());
				
				ArrayList<LiveInfoList> list = response.getList();
				if(list != null && list.size() > 0) {
					for (LiveInfoList item: list) {
						mDataList.add(item);
					}
					// The first page starts playback with its first item; a page loaded by
					// pull-up leaves the session that plays.
					if (mDataList.size() == list.size()) {
					LiveInfoList info = list.get(0);
					if (info.getStatus() == 1) {
						mode = 0;
					} else {
						mode = 1;
					}
					setPlayData(info.getUrl(), mode, info.getRoomid());
					}

					// Example: if getNum returns 25, pages of 10 give totals of 10 and 20, both
					// below 25, so more loading stays on. A third page of 5 makes the total 25,
					// which turns it off.
					if (mDataList.size() >= response.getNum()) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					
					historyAdapter.updateList(response.getName(),mDataList);
					historyAdapter.notifyDataSetChanged();
					
				} else {
					T.showShort("不能找到可用的播放记录");
				}

				// Both completion calls run whichever kind of load finished, so the list never
				// stays in a loading state after a successful response.
				liveHistoryRefreshList.onPullDownRefreshComplete();
				liveHistoryRefreshList.onPullUpRefreshComplete();
				liveHistoryRefreshList.setHasMoreData(hasMoreData);
			} else {
				liveHistoryRefreshList.onPullDownRefreshComplete();
				liveHistoryRefreshList.onPullUpRefreshComplete();
				liveHistoryRefreshList.setHasMoreData(hasMoreData);
				T.showShort("获取企业专场直播宣讲间详情失败");
				finish();
			}
		}
		
		//聊天消息显示处理
		if (event instanceof RefreshEvent) {
			if (((RefreshEvent) event).message != null) {
				layerFragment.refreshUI(((RefreshEvent) event).message);
			}
		}
		
		//异常事件处理
		if(event instanceof FailedEvent){
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Failure type 118 is handled like a non-zero response code: the loading indicators
			// are reset and the screen finishes. Other failure types are ignored here.
			case 118:
				T.showShort("获取企业专场直播宣讲间详情失败");
				liveHistoryRefreshList.onPullDownRefreshComplete();
				liveHistoryRefreshList.onPullUpRefreshComplete();
				liveHistoryRefreshList.setHasMoreData(hasMoreData);
				finish();
				break;
			}
		}
	}
	
	/**
	 * Both fragments get the mode first. Only live mode stores roomid and tries to join the chat
	 * room, which needs an existing chat login.
	 */
	private void setPlayData(String url,int mode,String roomid) {
		layerFragment.setModeStatus(mode);
		videoFragment.setPlayData(url,mode);
		//聊天室处理
		if(mode == 0) {  //直播模式利用EME加入聊天室
			this.roomid = roomid;
			if(XtApplication.getInstance().isLoginEMChat()){
				onChatroomViewCreation();
			} else {
				T.showShort("您还未登录聊天系统，请重新登录账号");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closePopupIv:
			if(popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;

		default:
			break;
		}
	};
	
	public void showPopWindow(View view) {
		// Full-screen popup anchored below the given view. Being focusable and having a background
		// drawable lets outside touches and the back key dismiss it.
		popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);//弹窗的动画
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		popupWindow.showAsDropDown(view, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Puts the window back to full opacity when the popup closes.
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		if (isJoinRoom) {
			// 退出聊天室
			EMChatManager.getInstance().leaveChatRoom(roomid);
			L.i(TAG, "退出直播间");
		}
		
		super.onDestroy();
	}

	/**
	 * 加入聊天室
	 */
	public void onChatroomViewCreation() {
		// State and UI changes on success are posted with runOnUiThread. On success the room id is
		// handed to the overlay. On error a toast shows the returned message and the screen
		// closes.
		EMChatManager.getInstance().joinChatRoom(roomid, new EMValueCallBack<EMChatRoom>() {
					@Override
					public void onSuccess(EMChatRoom value) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								EMChatManager.getInstance().getChatRoom(roomid);
								L.i(TAG, "加入直播间");
								isJoinRoom = true;
								layerFragment.setRoomid(roomid);
							}
						});
					}

					@Override
					public void onError(int error, String errorMsg) {
						L.i(TAG, "join room failure : " + error+errorMsg);
						isJoinRoom = false;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								T.showShort("加入聊天室失败，请重新登录"+errorMsg);
							}
						});
						finish();
					}
				});
	}
}
