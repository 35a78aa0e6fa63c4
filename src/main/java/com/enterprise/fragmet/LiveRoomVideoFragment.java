/*
 * Plays one video stream in a view that is inflated once and kept, and hands out a single shared
 * instance through getNewInstance. Callers pass a path and a mode to setPlayData, which sends a
 * message to handler. The handler builds a media controller and player options for that mode,
 * registers this fragment as every player listener and starts playback. The callbacks toggle the
 * buffering indicator and size the aspect layout to the screen width. onPause and onResume pause
 * and restart playback, seeking back to the saved position in mode 1.
 */
package com.enterprise.fragmet;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.enterprise.app.R;
import com.enterprise.util.T;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.common.Util;
import com.pili.pldroid.player.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import widget.AspectLayout;
import widget.MediaController;

public class LiveRoomVideoFragment extends BaseFragment implements IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnPreparedListener {

    private final String TAG = LiveRoomVideoFragment.class.getSimpleName();
    private Activity mActivity;
    private String mVideoPath;
    /**
     * Playback position captured in onPause, in the units returned by getCurrentPosition; onResume
     * seeks to it only in mode 1 and only when it is non-zero.
     */
    private long mLastPosition = 0L;
    private boolean mIsCompleted = false;
    /**
     * Read by the handler to choose controller and options, and by onResume to choose between
     * seeking and a plain restart.
     */
    private int mode = 0;
    /**
     * Display size read in initVideo. onVideoSizeChanged works with its own parameters of the same
     * names and leaves these fields unchanged.
     */
    int width;
    int height;

    private VideoView mVideoView;
    private MediaController mMediaController;
    private View mBufferingIndicator;
    private AspectLayout mAspectLayout;
    private AudioManager mAudioManager;
    private View mMainView;

    /**
     * The shared reference returned by getNewInstance; onDestroy clears it only when it still
     * points at the fragment being destroyed.
     */
    static LiveRoomVideoFragment instance = null;

    /**
     * Returns one shared instance; once a fragment is created, later calls reuse it instead of
     * building a new one until it is destroyed.
     */
    public static LiveRoomVideoFragment getNewInstance() {
        if (instance == null)
            instance = new LiveRoomVideoFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once with no parent; onCreateView returns this same tree, detaching it first
        // from any earlier container because a view can have only one parent.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_liveroom, null);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the keyboard
        // opens, so the video area keeps its size.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initVideo();
    }

    /**
     * 初始化video视图
     */
    private void initVideo() {
        // Must run before setPlayData's message is handled, because the handler uses mVideoView
        // and mBufferingIndicator found here.
        mAspectLayout = (AspectLayout) mMainView.findViewById(R.id.aspect_layout);
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        WindowManager wm = (WindowManager) mActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        mBufferingIndicator = mMainView.findViewById(R.id.buffering_indicator);
        mVideoView = (VideoView) mMainView.findViewById(R.id.video_view);
    }

    /**
     * 播放视频
     * @param mVideoPath 播放视频路径
     * @param mode  0-直播  1-点播
     */
    public void setPlayData(String mVideoPath, int mode) {
        this.mVideoPath = mVideoPath;
        this.mode = mode;
        startVideo();
    }

    //视频播放
    private void startVideo() {

        // The toast does not stop the call; the message is sent in either case and the handler
        // passes mVideoPath on to setVideoPath.
        if (TextUtils.isEmpty(mVideoPath)) {
            T.showShort("播放路径不正确");
        }
        // handler was created when the fragment was constructed, so handleMessage runs on that
        // thread's looper on a later loop turn, not inside this call.
        handler.sendEmptyMessage(0);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both flags come from mode alone: mode 0 gives live playback with no fast-forward,
            // and any other value gives fast-forward without live.
            boolean isLive = false;
            boolean needFastForward = true;
            if (mode == 0) {
                isLive = true;
                needFastForward = false;
            }

            // A new controller is built for each message, so each setPlayData call replaces the
            // previous controller on the video view.
            mMediaController = new MediaController(getActivity(), needFastForward, isLive);
            mMediaController.setAnchorView(mVideoView);

            mVideoView.setMediaController(mMediaController);
            mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
            // 1 -> hw codec enable, 0 -> disable
            int codec = 0;
            AVOptions options = new AVOptions();
            options.setInteger("mediacodec", codec);
            // Live-only options. isLive is true exactly when mode is 0, so the inner check always
            // passes here, and live streams get the 10-second frame timeout and the nobuffer flag
            // along with the RTMP buffer and live-streaming settings.
            if (mode == 0) {

                options.setInteger("rtmp_buffer", 1000);

                if (isLive) {
                    // the unit of timeout is ms
                    options.setInteger("get-av-frame-timeout", 10 * 1000);
                    // Without buffering mechanism
                    options.setString("fflags", "nobuffer");
                }
                // Some optimization with buffering mechanism when be set to 1
                options.setInteger("live-streaming", 1);
            }

            mVideoView.setOnErrorListener(LiveRoomVideoFragment.this);
            mVideoView.setOnCompletionListener(LiveRoomVideoFragment.this);
            mVideoView.setOnInfoListener(LiveRoomVideoFragment.this);
            mVideoView.setOnPreparedListener(LiveRoomVideoFragment.this);
            mVideoView.setOnVideoSizeChangedListener(LiveRoomVideoFragment.this);

            mVideoView.setAVOptions(options);
            // A stream that is still playing is stopped before the new path is set, so switching
            // streams through setPlayData replaces the old one.
            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
            }

            mVideoView.setVideoPath(mVideoPath);
            mVideoView.requestFocus();
            mVideoView.start();
        }
    };

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.d(TAG, "onPrepared");
        // Hides the indicator once the stream is prepared, whatever the earlier buffering events
        // were.
        mBufferingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.d(TAG, "onCompletion");
        // Playback is started again on completion, so the view does not stay stopped at the end of
        // the stream.
        mIsCompleted = true;
        mBufferingIndicator.setVisibility(View.GONE);

        mVideoView.start();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError what=" + what + ", extra=" + extra);
        // Only error -10000 with one of the listed extra codes hides the indicator. Every error
        // returns true, which reports it to the player as handled.
        switch (what) {
            case -10000:
                switch (extra) {
                    // 这些错误时隐藏缓冲提示
                    case -2:
                    case -541478725:
                    case -875574520:
                    case -5:
                        if (mBufferingIndicator != null) {
                            mBufferingIndicator.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onInfo what=" + what + ", extra=" + extra);
        // 701 and 702 are matched as buffering start and end, as the log lines name them, and
        // drive the indicator; 10002 and 3 only log the duration. Every info code returns true.
        if (what == 701) {
            Log.i(TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.VISIBLE);
            }
        } else if (what == 702) {
            Log.i(TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.GONE);
            }
        } else if (what == 10002) {
            Log.i(TAG, "duration:" + mVideoView.getDuration());
        } else if (what == 3) {
            Log.i(TAG, "duration:" + mVideoView.getDuration());
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        Log.i(TAG, "onVideoSizeChanged " + iMediaPlayer.getVideoWidth() + "x" + iMediaPlayer.getVideoHeight()
                + ",width:" + width + ",height:" + height + ",sarDen:" + sarDen + ",sarNum:" + sarNum);
        // A zero dimension falls back to 720x480, which also keeps the divisions below from
        // dividing by zero.
        if (width == 0 || height == 0) {
            width = 720;
            height = 480;
        }
        Pair<Integer, Integer> mScreenSize = Util.getResolution(mActivity);
        ViewGroup.LayoutParams mLayoutParams = mAspectLayout.getLayoutParams();

        // Both branches fit the video to the screen width and keep its aspect ratio with
        // truncating integer division. For a screen width of 1080, a 640x360 video takes this
        // branch and becomes 1080 by 1080*360/640=607. A 1920x1080 video takes the else branch and
        // becomes 1080 by 1080*1080/1920=607.
        if (width < mScreenSize.first) {
            height = mScreenSize.first * height / width;
            width = mScreenSize.first;
            mLayoutParams.width = width;
            mLayoutParams.height = height;
        } else {
            mLayoutParams.width = mScreenSize.first;
            mLayoutParams.height = mScreenSize.first * height / width;
        }

        mAspectLayout.setLayoutParams(mLayoutParams);
    }

    /**
     * 暂停播放，需保存当前位置信息
     */
    @Override
    public void onPause() {
        if (mVideoView != null) {
            // The position is saved before pausing so that onResume can seek back to it in mode 1.
            mLastPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        super.onPause();
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 重新恢复
     */
    @Override
    public void onResume() {
        super.onResume();
        // Mode 1 with a saved position seeks and restarts. Mode 0 restarts without seeking, but
        // only once a path has been set. Mode 1 with a zero position is not restarted here.
        if (mVideoView != null && mLastPosition != 0 && mode == 1) {
            mVideoView.seekTo(mLastPosition);
            mVideoView.start();
        } else if (mVideoView != null && mode == 0 && !TextUtils.isEmpty(mVideoPath)) {
            mVideoView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the shared reference lets the next getNewInstance call build a fresh fragment
        // instead of returning this destroyed one.
        if (instance == this) {
            instance = null;
        }

    }

}
