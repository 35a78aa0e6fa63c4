/*
 * Runs a live camera stream for a co-interview and records the interviewer's conclusion when it
 * ends. onCreate binds the views, then configures the streaming manager with audio and video
 * profiles and the back camera, then reads the intent extras. With the "start" extra set, the
 * stream details come from the extras and onResume starts streaming. Otherwise the server is asked
 * for the live status. Server replies reach onEventMainThread, which fills StreamId, Roomid and
 * StreamInfo, turns the JSON into a Stream and starts streaming. Leaving while streaming opens a
 * dialog whose four options set result; quit stops the stream, closes it on the server and leaves
 * the chat room.
 */
package live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.enterprise.activity.InterviewLiveActivity;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.CheckLiveStatusResponse;
import com.enterprise.protocol.response.RequestStreamIdResponse;
import com.enterprise.protocol.response.ResultInterviewResponse;
import com.enterprise.protocol.response.ShareInterviewinfoResponse;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.widget.RoundImageView;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingManager.EncodingType;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.FrameCapturedCallback;
import com.pili.pldroid.streaming.StreamStatusCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.StreamingProfile.StreamStatus;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import live.gles.FBO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 面试协同直播
 *
 */
public class CoInterviewActivity extends StreamingBaseActivity implements
        OnClickListener, OnLayoutChangeListener, StreamStatusCallback {
    /**
     * Used as the log tag and as the wake lock tag in onResume.
     */
    private static String TAG = CoInterviewActivity.class.getSimpleName();
    /**
     * Posted on mHandler when the preview area is tapped; its run switches between cameras.
     */
    private Switcher mSwitcher = new Switcher();
    private Screenshooter mScreenshooter = new Screenshooter();
    private FBO mFBO = new FBO();
    /**
     * Filled from the intent extras or from a server reply. quit closes StreamId on the server and
     * leaves the chat room Roomid, each only when it is non-empty.
     */
    private String Roomid,StreamId,userid;
    /**
     * JSON text that is parsed into a StreamingProfile.Stream and attached to mProfile.
     */
    private String StreamInfo;
    /**
     * Becomes true once stream details are known. It decides whether onResume starts streaming and
     * whether going back opens the conclusion dialog instead of leaving at once.
     */
    private boolean isStartStreaming = false;
    /**
     * A new lock is acquired in each onResume and released in onPause.
     */
    private WakeLock wakeLock;
    /**
     * Built in initLiveView without a stream; the Stream is attached later, once the stream
     * details arrive.
     */
    private StreamingProfile mProfile;
    // 视图
    private LinearLayout hideLayout;
    private RelativeLayout contentLy,cameraLayout;
    private Button xietongBtn;
    private RoundImageView photoImg;//头像
    private TextView nameTxt;//姓名
    // 分享的对话框
    private Dialog dialog,mDialog;
    private EditText phoneEdit;
    private String mid;// 面试id
    /** 存放面试结论的checkbox */
    private int[] checkIndex = new int[] { R.id.checkbox1, R.id.checkbox2,
            R.id.checkbox3, R.id.checkbox4 };
    /**
     * Rebound to the image views of each newly built conclusion dialog, so setCheckBox works only
     * after showResultDialog has run.
     */
    private ImageView[] checkImg = new ImageView[4];
    /**
     * 0 means no conclusion chosen; 1 to 4 is the chosen option index plus one. This value is sent
     * by resultInterview.
     */
    private int result = 0;
    /**
     * 存放checkbox状态，true表示选中，false表示未选中，最多只有一项为true
     * */
    private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_interview);
        // Keeps the display on while this window is visible, alongside the wake lock taken in
        // onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters: initView binds the views that getData changes, and initLiveView creates
        // mProfile and mCameraStreamingManager, which getData uses when the "start" extra is true.
        initView();
        initLiveView();
        getData();
    }
    
    /**获取数据*/
    private void getData() {
        // Current user id, passed to every HttpImpl request in this class.
        userid = XtApplication.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        // Without extras, no name or photo is shown and no status check is sent.
        if(bundle != null){
            String name = bundle.getString("name", "");
            String imgurl = bundle.getString("imgurl","");
            mid =bundle.getString("mid", "");
            // When "start" is true, the caller already holds the stream, room and stream info, so
            // no server request is made.
            boolean isStart = bundle.getBoolean("start",false);
            if(isStart){
                isStartStreaming = true;
                xietongBtn.setVisibility(View.GONE);
                cameraLayout.setVisibility(View.VISIBLE);
                StreamId = bundle.getString("streamid", "");
                Roomid = bundle.getString("roomid", "");
                StreamInfo = bundle.getString("streaminfo", "");
                // With empty stream info, the profile gets no Stream, yet isStartStreaming is
                // already true, so onResume still calls startStreaming.
                if(!TextUtils.isEmpty(StreamInfo)){
                    try {
                        mJSONObject = new JSONObject(StreamInfo);
                        StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
                        mProfile.setStream(stream);
                        mCameraStreamingManager.setStreamingProfile(mProfile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                // The reply comes back as a CheckLiveStatusResponse in onEventMainThread, which
                // decides whether to stream or to offer the co-interview button.
                HttpImpl.getInstance(this).checkLiveStatus(userid, mid, 2, 0, true);
            }
            nameTxt.setText(name);
            // Loads the candidate's photo, with icon_chat_photo as the fallback drawable.
            ImageUtil.setThumbnailView(imgurl, photoImg, this, ImageUtil.callback2, false,R.drawable.icon_chat_photo);
        }
    }
    
    /**
     * 配置推流参数
     */
    private void initLiveView() {
        AspectFrameLayout afl = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        // FULL show mode lets the preview fill the layout instead of letterboxing to the preview
        // ratio.
        afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);

        // Audio at a 44100 Hz sample rate and a bitrate of 96 * 1024 = 98304.
        StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 96 * 1024);
        // Video at 25 fps and a bitrate of 500 * 1024 = 512000.
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(25, 500 * 1024, 48);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
        mProfile = new StreamingProfile();
        // Rate control favours quality. Config.ENCODING_LEVEL selects the encoding size level, and
        // the DNS manager comes from the base activity.
        mProfile.setEncodingSizeLevel(Config.ENCODING_LEVEL)
            .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
            .setAVProfile(avProfile)
            .setDnsManager(getMyDnsManager())
            .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
            .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000L));

        CameraStreamingSetting setting = new CameraStreamingSetting();
        // Streaming starts on the back camera with continuous autofocus; Switcher later toggles
        // the camera.
        setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
            .setContinuousFocusModeEnabled(true)
            .setRecordingHint(false)
            .setResetTouchFocusDelayInMs(3000)
            .setFocusMode("continuous-picture")
            .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
            .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
        // Video and audio are both encoded in software.
        mCameraStreamingManager = new CameraStreamingManager(this, afl, glSurfaceView,
                EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        // prepare runs with a profile that has no Stream yet; setStreamingProfile later supplies
        // the stream before startStreaming.
        mCameraStreamingManager.prepare(setting, mProfile);
        // This activity receives the manager's state, session and status callbacks.
        mCameraStreamingManager.setStreamingStateListener(this);
        mCameraStreamingManager.setStreamingSessionListener(this);
        mCameraStreamingManager.setStreamStatusCallback(this);
    }


    private void initView() {
        // The on-screen back button and the hardware back key both go through backToActivity.
        findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View view) {
               backToActivity();
            }
        });
        hideLayout = (LinearLayout) findViewById(R.id.hideLayout);
        contentLy = (RelativeLayout) findViewById(R.id.contentLy);
        cameraLayout = (RelativeLayout) findViewById(R.id.cameraLayout);
        xietongBtn = (Button) findViewById(R.id.xietongBtn);
        nameTxt = (TextView) findViewById(R.id.nameTxt);
        photoImg = (RoundImageView) findViewById(R.id.photoImg);
        
        findViewById(R.id.shareLayout).setOnClickListener(this);
        xietongBtn.setOnClickListener(this);
        // Tapping the preview area switches cameras through onClick.
        cameraLayout.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Only the "start" extra path relies on this call. The status and stream request paths
        // call startStreaming from onEventMainThread, because their replies arrive after onResume.
        if (isStartStreaming) {
            L.i(TAG, " isStartStreaming = " + isStartStreaming
                    + " startStreaming()");
            startStreaming();
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A bright screen lock; ON_AFTER_RELEASE keeps the screen on a little longer after release
        // in onPause.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        wakeLock.acquire();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if(wakeLock != null)
            wakeLock.release();
        // Drops any pending Switcher post, and anything else queued on mHandler, so no camera
        // switch runs after pausing.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Captures one frame from the streaming manager and saves it to external storage under a fixed
     * file name, replacing the previous capture.
     */
    private class Screenshooter implements Runnable {
        @Override
        public void run() {
            mCameraStreamingManager.captureFrame(0, 0, new FrameCapturedCallback() {
                private Bitmap bitmap;

                @Override
                public void onFrameCaptured(Bitmap bmp) {
                    // Kept in a field so the worker thread can recycle it and clear the reference
                    // when it is done.
                    this.bitmap = bmp;

                    // The file write runs on a new thread so the capture callback returns at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                saveToSDCard("Zhys_livetmp.jpg", bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if(bitmap != null){
                                    bitmap.recycle();
                                    bitmap = null;
                                }
                            }
                        }
                    }).start();
                }
            });
        }
    }
    
    /**返回上一页面*/
    private void backToActivity(){
        // While streaming, leaving goes through the conclusion dialog, whose buttons call quit and
        // navigate.
        if(isStartStreaming){
            showResultDialog();
        }else{
            // quit runs before navigating so the server stream is closed and the chat room is
            // left.
            quit();
            //通知面试活动列表刷新
            Intent intent = new Intent(getApplicationContext(),InterviewLiveActivity.class);
            // CLEAR_TOP brings the existing list activity to the front, removes the activities
            // above it, and passes "refresh" so the list reloads.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("refresh", true);
            startActivity(intent);
            finish();
        }
    }

    private class Switcher implements Runnable {
        @Override
        public void run() {
            mCameraStreamingManager.switchCamera();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it never finishes the activity directly.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            backToActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Runs for every event delivered here, including types this method does not handle.
        hideProgressDialog();
        if(event instanceof CheckLiveStatusResponse){
            CheckLiveStatusResponse response = (CheckLiveStatusResponse) event;
            // Codes handled: 1 means a live stream exists, 0 means none, -2 means no live
            // permission; any other code hides the co-interview button.
            int status = response.getCode();
            switch (status) {
            // Same setup as the "start" extra path, except streaming begins here because onResume
            // has already run.
            case 1:
                isStartStreaming = true;
                xietongBtn.setVisibility(View.GONE);
                cameraLayout.setVisibility(View.VISIBLE);
                StreamId = response.getStreamid();
                Roomid = response.getRoomid();
                StreamInfo = response.getStreaminfo();
                if(!TextUtils.isEmpty(StreamInfo)){
                    try {
                        mJSONObject = new JSONObject(StreamInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
                    mProfile.setStream(stream);
                    mCameraStreamingManager.setStreamingProfile(mProfile);
                    
                    startStreaming();
                }
                break;
            case 0:
                setFlag(false);
                // The button is shown only with an interview id, because the stream request in
                // onClick sends mid.
                if(!TextUtils.isEmpty(mid)){
                    xietongBtn.setVisibility(View.VISIBLE);
                }
                break;
            case -2:
                T.show(this, "无直播权限", 3);
                xietongBtn.setVisibility(View.GONE);
                break;
            default:
                xietongBtn.setVisibility(View.GONE);
                break;
            }
        }
        if(event instanceof RequestStreamIdResponse){
            RequestStreamIdResponse mRequestStreamIdResponse = (RequestStreamIdResponse) event;
            // -2 shows the no-permission message and returns, skipping the later checks.
            if(mRequestStreamIdResponse.getCode() == -2){
                T.show(this, "无直播权限", 3);
                return;
            }
            // 0 means the stream was granted; the fields are filled and streaming starts as in the
            // status-check case.
            if(mRequestStreamIdResponse.getCode() == 0){
                T.showShort("申请直播间成功！");
                isStartStreaming = true;
                xietongBtn.setVisibility(View.GONE);
                cameraLayout.setVisibility(View.VISIBLE);
                StreamId = mRequestStreamIdResponse.getStreamid();
                Roomid = mRequestStreamIdResponse.getRoomid();
                StreamInfo = mRequestStreamIdResponse.getStreaminfo();
                L.i(TAG, "streamid:"+StreamId +" roomid:"+Roomid);
                L.i(TAG, "json:"+StreamInfo);

                if(!TextUtils.isEmpty(StreamInfo)){
                    try {
                        mJSONObject = new JSONObject(StreamInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
                    mProfile.setStream(stream);
                    mCameraStreamingManager.setStreamingProfile(mProfile);
                    
                    startStreaming();
                }
            }else{
                // Any code other than 0 or -2 leaves the button visible so the request can be
                // retried.
                T.showShort("申请直播间失败！");
            }
        }
        if(event instanceof ShareInterviewinfoResponse){//分享协同面试
            ShareInterviewinfoResponse response = (ShareInterviewinfoResponse) event;
            if(response.getCode() == 0){
                T.showShort("分享协同成功！");
            }else{
                T.showShort("分享协同失败！");
            }
        }
        if(event instanceof ResultInterviewResponse){//提交面试结论
            ResultInterviewResponse response = (ResultInterviewResponse) event;
            if(response.getCode() == 0){
                // On success the list is reopened with refresh; on failure the activity stays,
                // although quit already ran when the dialog's OK was pressed.
                T.showShort("提交面试结论成功！");
                // 通知面试列表进行刷新
                Intent intent = new Intent(getApplicationContext(),InterviewLiveActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("refresh", true);
                startActivity(intent);
                finish();
            }else{
                T.showShort("提交面试结论失败！");
            }
        }
        if(event instanceof FailedEvent){
            FailedEvent failedEvent = (FailedEvent) event;
            int type = failedEvent.getType();
            // Types 122, 125 and 130 produce messages for the stream request, the conclusion
            // submit and the share; other failure types show nothing.
            switch (type) {
            case 122:
                T.showShort("申请直播间异常！");
                break;
            case 125:
                T.showShort("提交面试结论异常！");
                break;
            case 130:
                T.showShort("分享协同异常！");
                break;
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        // The result1Ly to result4Ly cases come from the conclusion dialog rows, whose click
        // listener is this activity.
        switch (view.getId()) {
        case R.id.shareLayout://分享
            if(!TextUtils.isEmpty(mid))
                shareDialog();
            break;
        case R.id.cameraLayout:
            // Removing the pending post before posting again merges taps within 100 ms into one
            // camera switch.
            mHandler.removeCallbacks(mSwitcher);
            mHandler.postDelayed(mSwitcher, 100);
            break;
        case R.id.xietongBtn://协同面试（开始直播）
            createDialog();
            // The reply arrives as a RequestStreamIdResponse or a FailedEvent in
            // onEventMainThread.
            HttpImpl.getInstance(this).requestStreamId(userid, mid,2, "","", 0,true);
            break;
        // 以下为结论打钩
        case R.id.result1Ly:
            setCheckBox(0);
            break;
        case R.id.result2Ly:
            setCheckBox(1);
            break;
        case R.id.result3Ly:
            setCheckBox(2);
            break;
        case R.id.result4Ly:
            setCheckBox(3);
            break;
        }
    }
    
    /**分享协同的dialog*/
    private void shareDialog(){
        // Builds the share dialog, which sends the interview to a phone number typed by the user.
        View view = getLayoutInflater().inflate(R.layout.dialog_live_name, null);
        dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
        dialog.setContentView(view,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        final float scale = dm.density;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int screenHight = dm.heightPixels;
        // The dialog spans three quarters of the width and half the height, for example 810 by 960
        // on a 1080 by 1920 screen, at 70 percent opacity.
        wl.width = width * 3 / 4;
        wl.height = screenHight / 2;
        wl.alpha = 0.7f;
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置为居中
        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Stored in a field so the OK listener reads the text when clicked.
        phoneEdit = (EditText) view.findViewById(R.id.phoneEdit);
        view.findViewById(R.id.cancelTxt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.okTxt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so an empty number shows a message and the
                // share must be opened again.
                dialog.dismiss();
                String telephone = phoneEdit.getText().toString();
                if(TextUtils.isEmpty(telephone)){
                    T.showShort("电话号码不能为空！");
                    return;
                }
                createDialog();
                // The result comes back as a ShareInterviewinfoResponse, or as a FailedEvent of
                // type 130.
                HttpImpl.getInstance(getApplicationContext()).shareInterviewinfo(userid, telephone, mid,true);
            }
        });
    }
    
    /**面试结论结果的dialog*/
    public void showResultDialog(){
        // Inflated anew on each call, so checkImg and checkMap are rebound and reset for each
        // showing.
        View view = getLayoutInflater().inflate(R.layout.dialog_xietong_result, null);
        mDialog = new Dialog(this,R.style.transparentFrameWindowStyle);
        mDialog.setContentView(view,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        final Window window = mDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        final float scale = dm.density;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Three quarters of the screen width, for example 810 on a 1080-pixel-wide screen; the
        // height wraps the content.
        wl.width = width * 3 / 4;
        wl.height = LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置为居中
        window.setAttributes(wl);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        
        // Every checkbox is reset to unchecked each time the dialog is built, and the result field
        // is cleared to match.
        result = 0;
        for (int i = 0; i < checkIndex.length; i++) {
            checkImg[i] = (ImageView) view.findViewById(checkIndex[i]);
            checkMap.put(i, false);
        }
        
        // Each row calls onClick, which maps it to setCheckBox with index 0 to 3.
        view.findViewById(R.id.result1Ly).setOnClickListener(this);
        view.findViewById(R.id.result2Ly).setOnClickListener(this);
        view.findViewById(R.id.result3Ly).setOnClickListener(this);
        view.findViewById(R.id.result4Ly).setOnClickListener(this);
        view.findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves without submitting a conclusion: it stops and closes the stream,
                // then returns to the list with refresh.
                mDialog.cancel();
                quit();
                //通知面试活动列表刷新
                Intent intent = new Intent(getApplicationContext(),InterviewLiveActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("refresh", true);
                startActivity(intent);
                finish();
            }
        });
        view.findViewById(R.id.okButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stream is closed before submitting, so result is sent even when it is 0.
                // Navigation back waits for a successful ResultInterviewResponse.
                mDialog.cancel();
                quit();
                createDialog();
                //提交面试结果和面试结论
                HttpImpl.getInstance(getApplicationContext()).resultInterview(userid, mid, result,true);
            }
        });
    }
    
    /**
     * 设置Dialog的状态
     */
    private void setCheckBox(int index) {
        // result is the clicked option, or 0 when the click unchecks it.
        result = checkMap.get(index) ? 0 : index + 1;
        // Example: clicking index 1 when nothing is checked gives result 2, sets only key 1 to
        // true and shows it focused. Clicking index 1 again gives result 0 and clears every box.
        for (int i = 0; i < checkImg.length; i++) {
            if (i == index) {
                if (checkMap.get(i)) {
                    checkMap.put(i, false);
                    checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_normal);
                } else {
                    checkMap.put(i, true);
                    checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_focus);
                }
            } else {
                checkMap.put(i, false);
                checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_normal);
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only logs the view; no layout values are used.
        Log.i(TAG, "view!!!!:" + v);
    }
    
    @Override
    public void notifyStreamStatusChanged(final StreamStatus streamStatus) {
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onStateChanged(int state, Object extra) {
        super.onStateChanged(state, extra);
        switch (state) {
            // In state 7 the extra, when present, is logged as the current camera id.
            case 7:
                if (extra != null) {
                    Log.i(TAG, "current camera id:" + (Integer)extra);
                }
                Log.i(TAG, "camera switched");
                break;
        }
    }

    @Override
    public boolean onStateHandled(int state, Object extra) {
        // After the base class handler runs, every state reports false.
        super.onStateHandled(state, extra);
        switch (state) {
        default:
            return false;
        }
    }

    /**
     * Description:保存文件
     *
     * @param fileName
     * @param bitmap
     * @throws IOException
     */
    public void saveToSDCard(String fileName, Bitmap bitmap) throws IOException {
        // When external storage is not mounted, nothing is written and no exception is thrown.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist){
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            // An existing file with the same name is deleted first, so each save replaces it.
            if (file.exists()) {
                file.delete();
            }
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
                bitmap.recycle();
            } finally {
                if (bos != null){
                    bos.close();
                }
            }
        }
    }
    
    /**
     * Stops local streaming, then closes the server stream and leaves the chat room, each only
     * when its id is non-empty, so it can run before any stream was assigned.
     */
    public void quit(){
        stopStreaming();
        if(!TextUtils.isEmpty(StreamId)){
            HttpImpl.getInstance(this).closeStream(XtApplication.getInstance().getUserid(), StreamId,0,true);
        }
        if(!TextUtils.isEmpty(Roomid))
            EMChatManager.getInstance().leaveChatRoom(Roomid);
    }

}
