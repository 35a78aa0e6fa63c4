/*
 * Plays one company room's live stream or a replay, and lists the room's past sessions in a popup.
 * onCreate reads the mode and room id from the Intent, builds the views and asks for the room
 * info; the reply arrives in onEventMainThread, which fills the header and history list and, on a
 * first load, picks the newest session. startVideo then posts to a Handler that sets up the
 * VideoView and starts it. Picking a history item or a reply can change mode and mVideoPath, which
 * the Handler, onResume and the media callbacks all read.
 */
package com.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.adapter.LiveHistoryAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.LiveInfoList;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.GetLiveRoomInfoResponse;
import com.enterprise.util.T;
import com.enterprise.widget.RoundImageView;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.common.Util;
import com.pili.pldroid.player.widget.VideoView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import widget.AspectLayout;
import widget.MediaController;

public class LiveRoomActivity extends BaseActivity implements View.OnClickListener, IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener, tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener,
		tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener {

	private ImageView mOperationBg;
	private ImageView mOperationPercent;
	private View mVolumeBrightnessLayout;
	private AudioManager mAudioManager;
	// 显示控制面板
	private MediaController mMediaController;

	private int mMaxVolume;
	// 当前声音
	private int mVolume = -1;
	// 当前亮度
	private float mBrightness = -1f;
	// 当前缩放模式
	private int mLayout = 3;
	private GestureDetector mGestureDetector;

	private ImageView closePopupIv;
    private PullToRefreshListView liveHistoryRefreshList;
    private LiveHistoryAdapter mAdapter;
	private PopupWindow popupWindow;
	/**
	 * Stream URL that the Handler hands to the VideoView; it is set from the first list item, a
	 * tapped history item, or "" when the first page comes back empty.
	 */
	private String mVideoPath;
    private EditText commentEdit;
    private TextView nameTxt,videoStatusTv;
    private RoundImageView photoImg;
	private AspectLayout mAspectLayout;

    View.OnClickListener mFullScreenListener;
    View.OnClickListener mBackListener;

	private VideoView mVideoView;
	private View mBufferingIndicator;

	private RelativeLayout play_rl_top;
	private View popview;
	private ListView mListView;
	private Context mContext;

	private String liverId;
	private String userid;
	/**
	 * Page size passed to every getLiveroomInfo call, both the first load and each pull-up load.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Paging cursor taken from the last successful reply; the first request sends "" instead, and
	 * each pull-up load sends this value so the server can continue from there.
	 */
	private String marktime = "";
	/**
	 * Whether the server has more sessions than mDataList now holds; the list only updates it when
	 * a reply carries a non-empty page.
	 */
	private boolean hasMoreData = false;
	/**
	 * Set true once a pull-up load is asked for, so later replies append to mDataList instead of
	 * replacing it, and do not restart playback.
	 */
	private boolean isLoadMore = false;

	/**
	 * Backing list shared with mAdapter; item clicks index into it directly, so it must stay in
	 * step with what the adapter shows.
	 */
	private ArrayList<LiveInfoList> mDataList = new ArrayList<LiveInfoList>();
    /**
     * 0 plays a live stream (no progress bar, no fast-forward, low-buffer options), 1 plays a
     * replay (seekable, resumed from mLastPosition); any other value only blanks the status label.
     */
    private int mode = 0;
	/**
	 * Screen size read in initVideo; onVideoSizeChanged uses its own parameters of the same names,
	 * not these fields.
	 */
	int height;
	int width;
	int count=0;
	int counts=0;
	/**
	 * Playback position saved in onPause, used by onResume to seek a replay back to where it
	 * stopped.
	 */
	private long mLastPosition = 0;
	
	private String TAG = "LiveRoomActivity";
	private boolean mIsCompleted = false;
	private int keyHeight = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView or Android throws; initData runs
		// before initView because initView reads mode for the status label, and requestData comes
		// last since its reply writes to views made in initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_liveroom);
		mContext = this;
		initData();
		initView();
		requestData();
	}
	private void initData() {
		Intent mIntent = getIntent();
		// With no extras, mode stays 0 (live) and liverId stays null, and that null is still sent
		// in the room-info request.
		if (mIntent.getExtras() != null) {
			mode = mIntent.getExtras().getInt("mode", 0);
            liverId =  mIntent.getExtras().getString("id");
		}
	}

	private void initView() {
		findViewById(R.id.backLy).setOnClickListener(this);
		findViewById(R.id.setting_ly).setOnClickListener(this);
        nameTxt = (TextView) findViewById(R.id.nameTxt);
        photoImg = (RoundImageView) findViewById(R.id.photoImg);
        videoStatusTv = (TextView) findViewById(R.id.videoStatusTv);
        if(mode == 1){
            videoStatusTv.setText("回看中");
        }else if(mode == 0){
            videoStatusTv.setText("直播中");

        }else {
            videoStatusTv.setText("");

        }


		play_rl_top = (RelativeLayout) findViewById(R.id.play_rl_top);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        // The popup content is inflated once here and reused by every PopupWindow that
        // showPopWindow creates.
        popview = LayoutInflater.from(this).inflate(R.layout.popwindow_historylist, null);
        closePopupIv = (ImageView) popview.findViewById(R.id.closePopupIv);
        closePopupIv.setOnClickListener(this);
        liveHistoryRefreshList = (PullToRefreshListView) popview.findViewById(R.id.historyList);
        mListView = liveHistoryRefreshList.getRefreshableView();
        mAdapter = new LiveHistoryAdapter(this,mDataList);
        mListView.setAdapter(mAdapter);
        // Only pull-up loading is enabled, so onPullDownToRefresh is never reached through this
        // list.
        liveHistoryRefreshList.setPullRefreshEnabled(false);
        liveHistoryRefreshList.setPullLoadEnabled(true);
        liveHistoryRefreshList.setScrollLoadEnabled(false);
        liveHistoryRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                isLoadMore = true;
                // Passes the saved marktime cursor so the server returns the page after the
                // sessions already loaded.
                HttpImpl.getInstance(mContext).getLiveroomInfo(userid,liverId, REQUEST_NUM, marktime, true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                // The popup is closed before switching, so the chosen stream plays in full view.
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if(mDataList!=null&&mDataList.size()>0){
                    // Status 1 marks a session that is live now; any other status is treated as a
                    // replay.
                    if(mDataList.get(i).getStatus()==1){
                        mode = 0;
                        videoStatusTv.setText("直播中");
                        mVideoPath=mDataList.get(i).getUrl();
                    }else{
                        mode = 1;
                        videoStatusTv.setText("回看中");
                        mVideoPath=mDataList.get(i).getUrl();
                    }
                    startVideo();
                }
            }
        });
		initVideo();
	}

	private void initVideo() {
		mAspectLayout = (AspectLayout) findViewById(R.id.aspect_layout);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Only assigned here; nothing in this class attaches it to a view.
        mBackListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        // Full display size in pixels at start-up.
        WindowManager wm = (WindowManager)getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mBufferingIndicator = findViewById(R.id.buffering_indicator);

        mVideoView = (VideoView) findViewById(R.id.video_view);
	}

	private void requestData() {
		// userid is read here and kept, so later pull-up loads reuse the same value.
		userid = XtApplication.getInstance().getUserid();
		HttpImpl.getInstance(mContext).getLiveroomInfo(userid, liverId, REQUEST_NUM, "", true);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Only room-info replies and FailedEvent are handled; other events go only to the base
		// class.
		if (event instanceof GetLiveRoomInfoResponse) {
			GetLiveRoomInfoResponse data = (GetLiveRoomInfoResponse) event;
			if (data.getCode() == 0) {
				// 成功代码
				nameTxt.setText(data.getName());
				ImageUtil.setThumbnailView(data.getImgurl(),photoImg,this,ImageUtil.callback2,false,R.drawable.icon_chat_photo);
				// The cursor is stored before the list is merged, so the next pull-up asks for the
				// page after this one.
				marktime = data.getMarktime();
				// A first load replaces the list; a load-more reply keeps what is there and
				// appends.
				if (!isLoadMore) {
					mDataList.clear();
				}
				ArrayList<LiveInfoList> list = data.getList();
				if(list!=null&&list.size()>0){
					// On a first load the newest session, the first item, becomes the one that plays.
					// Its status decides whether the player is set up as live or replay.
					if (!isLoadMore) {
					mVideoPath = list.get(0).getUrl();
                    if(list.get(0).getStatus() == 1){
                        mode = 0;
                    }else{
                        mode = 1;
                    }
                    if(mode == 1){
                        videoStatusTv.setText("回看中");
                    }else if(mode == 0){
                        videoStatusTv.setText("直播中");
                    }else {
                        videoStatusTv.setText("");
                    }
					}
					for(int i = 0 ; i < list.size(); i++){
						mDataList.add(list.get(i));
					}
					// getNum is compared against everything loaded so far; e.g. with num 25 and
					// pages of 10, more data is reported after 10 and 20 items, and none after 25.
					if (mDataList.size() >= data.getNum()) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					mAdapter.updateList(data.getName(),mDataList);
					mAdapter.notifyDataSetChanged();
				} else if (!isLoadMore) {
					mVideoPath = "";
				}
				// Playback is started only for the first load; appending a page leaves the current
				// stream playing.
				if(!isLoadMore){
					startVideo();
				}
				// Both refresh states are closed whichever direction triggered the load.
				liveHistoryRefreshList.onPullDownRefreshComplete();
				liveHistoryRefreshList.onPullUpRefreshComplete();
				liveHistoryRefreshList.setHasMoreData(hasMoreData);
			} else {
				T.showShort("获取企业专场直播宣讲间详情失败");
				liveHistoryRefreshList.onPullDownRefreshComplete();
				liveHistoryRefreshList.onPullUpRefreshComplete();
				liveHistoryRefreshList.setHasMoreData(hasMoreData);
				finish();
			}
		}
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Only failures of type 118 are acted on, which close the screen like a non-zero reply
			// code; all other failure types are ignored here.
			case 118:
				T.showShort("获取企业专场直播宣讲间详情失败");
				liveHistoryRefreshList.onPullDownRefreshComplete();
				liveHistoryRefreshList.onPullUpRefreshComplete();
				liveHistoryRefreshList.setHasMoreData(hasMoreData);
				finish();
				break;

			default:
				break;
			}
		}
	}

    private void startVideo() {
        if (TextUtils.isEmpty(mVideoPath)) {
            T.showShort("播放路径不正确");
        }
        // The player set-up runs on the next pass of the main-thread queue, after the current
        // event handler returns.
        handler.sendEmptyMessage(0);
    }

    /**
     * Created while the activity is constructed on the main thread, so it runs handleMessage on
     * the main looper; the message's what value is not read.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Defaults are for replay; live mode turns off the progress bar and fast-forward
            // because a live stream has no fixed length to seek in.
            boolean useFastForward = true;
            boolean disableProgressBar = false;
            if (mode == 0){
                disableProgressBar = true;
                useFastForward = false;
            }
            // A new controller is made on each start, so switching between live and replay picks
            // up the matching controls.
            mMediaController = new MediaController(LiveRoomActivity.this, useFastForward, disableProgressBar);
            mMediaController.setAnchorView(mVideoView);
            mVideoView.setMediaController(mMediaController);
            mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
            AVOptions options = new AVOptions();
            options.setInteger("mediacodec", 0);
            // These extra options are set only for live streams; a replay uses the default options
            // apart from mediacodec.
            if (mode == 0) {
                options.setInteger("rtmp_buffer", 1000);
                options.setInteger("get-av-frame-timeout", 10000);
                options.setString("fflags", "nobuffer");
                options.setInteger("live-streaming", 1);
            }
            mVideoView.setOnErrorListener(LiveRoomActivity.this);
            mVideoView.setOnCompletionListener(LiveRoomActivity.this);
            mVideoView.setOnInfoListener(LiveRoomActivity.this);
            mVideoView.setOnPreparedListener(LiveRoomActivity.this);
            mVideoView.setOnVideoSizeChangedListener(LiveRoomActivity.this);
            mVideoView.setAVOptions(options);
            // Any stream still playing is stopped before the new path is set, for example when a
            // history item is tapped mid-playback.
            if(mVideoView.isPlaying()){
                mVideoView.stopPlayback();
            }
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.requestFocus();
            mVideoView.start();
        }
    };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLy:
			onBackPressed();
			break;
		case R.id.setting_ly:
            showPopWindow(play_rl_top);
			break;
		case R.id.closePopupIv:
			if(popupWindow!=null&&popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			break;

		}
	}

	/**
	 * Makes a new full-screen PopupWindow each time, anchored under the top bar, over the shared
	 * popview.
	 */
	private void showPopWindow(View v) {
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.MATCH_PARENT;
		popupWindow = new PopupWindow(popview, width, height);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
		popupWindow.update();
		// ColorDrawable(0) gives the popup a fully transparent background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAsDropDown(v, 0, 0);
		// On dismiss the window alpha is reset to 1.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

	}

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.d(TAG, "onPrepared");
        // The indicator is hidden once the stream is ready, as it may have been shown while the
        // source was opening.
        mBufferingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.d(TAG, "onCompletion");
        mIsCompleted = true;
        mBufferingIndicator.setVisibility(View.GONE);
        // Calling start again after completion starts playback again, instead of leaving the
        // screen stopped.
        mVideoView.start();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError what=" + what + ", extra=" + extra);
        // Each listed extra value only hides the buffering indicator; the method returns true for
        // every error, and no error here stops the screen or shows a message.
        if (what == -10000) {
            if (extra == -2 || extra == -541478725) {
                if (mBufferingIndicator != null) {
                    mBufferingIndicator.setVisibility(View.GONE);
                }
            } else if (extra == -875574520) {
                if (mBufferingIndicator != null) {
                    mBufferingIndicator.setVisibility(View.GONE);
                }
            } else if (extra == -5) {
                if (mBufferingIndicator != null) {
                    mBufferingIndicator.setVisibility(View.GONE);
                }

            }
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onInfo what=" + what + ", extra=" + extra);
        // The buffering indicator follows the player's buffering start and end events; other info
        // codes are only logged.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Log.i(TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.VISIBLE);
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Log.i(TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.GONE);
            }
        } else if(what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START){
            Log.i(TAG, "duration:" + mVideoView.getDuration());
        } else if(what == 3){
            Log.i(TAG, "duration:" + mVideoView.getDuration());
        }
        return true;
    }

    @Override
    protected void onPause() {
        if (mVideoView != null) {
            // The position is saved before pausing so onResume can seek a replay back to it.
            mLastPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

	@Override
	public void onResume() {
		super.onResume();
        // A replay seeks back only when a position was saved; a live stream just starts again at
        // the current edge, if a path is known.
        if (mVideoView != null && mLastPosition != 0 && mode == 1) {
            mVideoView.seekTo(mLastPosition);
            mVideoView.start();
        } else if (mVideoView != null && mode == 0 && !TextUtils.isEmpty(mVideoPath)) {
            mVideoView.start();
        }
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

    /**
     * 当视频被解析出来时直接回调运行
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {

        Log.i(TAG,"onVideoSizeChanged "+iMediaPlayer.getVideoWidth()+"x"+iMediaPlayer.getVideoHeight()+",width:"+width+",height:"+height+",sarDen:"+sarDen+",sarNum:"+sarNum);
        // A zero dimension falls back to 720x480, which also keeps the division below from
        // dividing by zero.
        if(width == 0 || height == 0){
            width = 720;
            height = 480;
        }
        //视频分辨结果
        Pair<Integer, Integer> mScreenSize = Util.getResolution(this);
        //适配相应分辨率大小调整窗口大小
        ViewGroup.LayoutParams mLayoutParams = mAspectLayout.getLayoutParams();
        // Both branches set the layout to screen width with height scaled by the video's ratio;
        // e.g. a 640x360 video on a 1080-wide screen gives 1080*360/640 = 607 after integer
        // division.
        if (width < mScreenSize.first) {
            height = mScreenSize.first * height / width;
            width = mScreenSize.first;
            mLayoutParams.width = width;
            mLayoutParams.height = height;
        } else {
            // e.g. a 1920x1080 video on a 1080-wide screen gets 1080x607, the same as the first
            // branch would give.
            mLayoutParams.width = mScreenSize.first;
            mLayoutParams.height = mScreenSize.first * height / width;
        }
        mAspectLayout.setLayoutParams(mLayoutParams);
    }
}
