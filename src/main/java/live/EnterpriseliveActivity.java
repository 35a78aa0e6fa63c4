/*
 * Runs the broadcaster's live screen: it previews the back camera, streams to the target passed in
 * by the launching activity, joins the matching chat room, and appends each event it receives to
 * the chat list. onCreate sets up the views, then builds the streaming profile and manager, then
 * reads the intent extras; that order matters because getData writes the parsed stream into
 * mProfile and hands it to the manager already prepared. Leaving goes through a confirm dialog
 * whose OK calls quit to stop streaming, close the stream on the server and leave the chat room. A
 * wake lock is taken on each resume and released on pause.
 */
package live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.HttpImpl;
import com.enterprise.util.L;
import com.enterprise.widget.QuitDialog;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.FrameCapturedCallback;
import com.pili.pldroid.streaming.StreamStatusCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import live.gles.FBO;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseliveActivity extends StreamingBaseActivity implements View.OnClickListener, View.OnLayoutChangeListener, StreamStatusCallback
{
	private static String TAG = "EnterpriseliveActivity";
	private ListView chatListview;
	private TanmuAdapter chatAdapter;
	PowerManager.WakeLock wakeLock;
	private StreamingProfile mProfile;
	private String StreamId;
	private String userid;
	private String Roomid;
	private String StreamInfo;
	/**
	 * A single instance is posted to mHandler on a camera tap, which lets removeCallbacks cancel a
	 * pending switch.
	 */
	private Switcher mSwitcher = new Switcher();
	private FBO mFBO = new FBO();
	private Screenshooter mScreenshooter = new Screenshooter();
	private TextView titleTxt;
	private EMChatRoomChangeListener chatRoomChangeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_live);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initView();
		initLiveView();
		getData();
	}

	private void getData()
	{
		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// Missing extras default to empty strings, so quit skips closing the stream or leaving
			// the room when none was given.
			StreamId = bundle.getString("streamid", "");
			Roomid = bundle.getString("roomid", "");
			StreamInfo = bundle.getString("streaminfo", "");
			if (!TextUtils.isEmpty(StreamInfo))
			{
				try
				{
					// mJSONObject and mCameraStreamingManager are inherited fields; the stream
					// parsed from the JSON is set on mProfile, and the profile is then given to
					// the manager again. Malformed JSON only prints the error, leaving the profile
					// without a stream and skipping the chat room join.
					mJSONObject = new JSONObject(StreamInfo);
					StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
					mProfile.setStream(stream);
					mCameraStreamingManager.setStreamingProfile(mProfile);
					L.i(TAG, "Roomid = " + Roomid);
					// The chat room is joined only when the app reports a chat login.
					if (XtApplication.getInstance().isLoginEMChat())
					{
						joinChatRoom(Roomid);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void initLiveView()
	{
		AspectFrameLayout afl = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
		afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
		GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
		// The bitrate products work out to 96 * 1024 = 98304 and 1024 * 1000 = 1,024,000; both
		// profiles are combined into avProfile and applied with quality-priority rate control.
		StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 96 * 1024);
		StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(30, 1024 * 1000, 48);
		StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
		mProfile = new StreamingProfile();
		mProfile.setEncodingSizeLevel(1).setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY).setAVProfile(avProfile).setDnsManager(getMyDnsManager())
		.setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3)).setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
		CameraStreamingSetting setting = new CameraStreamingSetting();
		// Starts on the back camera with continuous-picture focus and a medium 16:9 preview; touch
		// focus resets after 3000 ms.
		setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK).setContinuousFocusModeEnabled(true).setRecordingHint(false).setResetTouchFocusDelayInMs(3000).setFocusMode("continuous-picture")
		.setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM).setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
		// The manager renders the preview into the GL surface inside the aspect layout and uses
		// software encoding for both video and audio; it is prepared with the camera setting and
		// profile before any listener is attached.
		mCameraStreamingManager = new CameraStreamingManager(this, afl, glSurfaceView, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
		mCameraStreamingManager.prepare(setting, mProfile);
		// This activity receives the state, session and stream-status callbacks, including
		// onStateChanged and notifyStreamStatusChanged below.
		mCameraStreamingManager.setStreamingStateListener(this);
		mCameraStreamingManager.setStreamingSessionListener(this);
		mCameraStreamingManager.setStreamStatusCallback(this);
		mCameraStreamingManager.setNativeLoggingEnabled(false);
	}

	private void initView()
	{
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				backToActivity();
			}
		});
		chatListview = (ListView) findViewById(R.id.chatList);
		chatAdapter = new TanmuAdapter(this);
		chatListview.setAdapter(chatAdapter);
		findViewById(R.id.cameraLayout).setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.title);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new lock is created on every resume, so each acquire here pairs with the release in
		// onPause; the bright flag keeps the screen fully lit, and ON_AFTER_RELEASE resets the
		// user activity timer when it is released.
		wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), TAG);
		wakeLock.acquire();
	}

	@Override
	protected void onDestroy()
	{
		// The chat room listener is unregistered so the chat manager stops calling into this
		// destroyed activity.
		if (chatRoomChangeListener != null)
		{
			EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomChangeListener);
			chatRoomChangeListener = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (wakeLock != null)
		{
			wakeLock.release();
		}
		// Drops any pending camera switch so it cannot run while paused.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void backToActivity()
	{
		final QuitDialog dlg = new QuitDialog();
		dlg.show(this, "返回将结束直播，您确认退出吗？", new QuitDialog.ResultLIstener()
		{
			@Override
			public void OK()
			{
				// quit runs before the history screen opens and this activity finishes.
				quit();
				Intent intent = new Intent(getApplicationContext(), LiveHistoryActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void Cancel()
			{
				dlg.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isHandled = false;
		// Back is consumed and true is returned, so the activity is not finished until the
		// dialog's OK.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			backToActivity();
			isHandled = true;
		}
		else
		{
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	public void joinChatRoom(String roomid)
	{
		// The join result is only logged, on the UI thread for success and directly for errors.
		EMChatManager.getInstance().joinChatRoom(roomid, new EMValueCallBack<EMChatRoom>()
		{
			@Override
			public void onSuccess(EMChatRoom value)
			{
				EnterpriseliveActivity.this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						L.i(TAG, "join scuess");
					}
				});
			}

			@Override
			public void onError(final int error, String errorMsg)
			{
				L.i(TAG, "join error");
			}
		});
		// The listener is kept in a field, replacing any earlier one, and is removed in onDestroy.
		if (chatRoomChangeListener != null)
		{
			EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomChangeListener);
		}
		chatRoomChangeListener = new EMChatRoomChangeListener()
		{
			@Override
			public void onChatRoomDestroyed(String roomId, String roomName)
			{
				if (roomId.equals(Roomid))
				{

				}
			}

			@Override
			public void onMemberJoined(String roomId, String participant)
			{
			}

			@Override
			public void onMemberExited(String roomId, String roomName, String participant)
			{

			}

			@Override
			public void onMemberKicked(String roomId, String roomName, String participant)
			{

			}
		};
		EMChatManager.getInstance().addChatRoomChangeListener(chatRoomChangeListener);
	}

	@Override
	public void onEventMainThread(Object event)
	{
		super.onEventMainThread(event);
		// Every event reaching this activity, of any type, goes to the chat adapter after the base
		// class has handled it.
		chatAdapter.add(event);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.cameraLayout:
			// Cancelling before posting means taps closer than 100 ms give one switch: taps at 0
			// and 50 ms leave only the second post, which switches the camera at 150 ms.
			mHandler.removeCallbacks(mSwitcher);
			mHandler.postDelayed(mSwitcher, 100);
			break;
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		Log.i(TAG, "view!!!!:" + v);
	}

	@Override
	public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{

			}
		});
	}

	@Override
	public void onStateChanged(int state, Object extra)
	{
		super.onStateChanged(state, extra);
		switch (state)
		{
		// camera switched
		case 7:
			if (extra != null)
			{
				// extra, when present, is cast to Integer and logged as the current camera id.
				Log.i(TAG, "current camera id:" + (Integer) extra);
			}
			Log.i(TAG, "camera switched");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onStateHandled(int state, Object extra)
	{
		super.onStateHandled(state, extra);
		switch (state)
		{
		}
		return false;
	}

	public void saveToSDCard(String filename, Bitmap bmp) throws IOException
	{
		// Writes nothing when external storage is not mounted. Otherwise it replaces any file of
		// that name in the storage root, compresses as PNG, where the quality value 90 has no
		// effect, and recycles the bitmap; the stream is closed in finally and an IOException
		// reaches the caller.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File file = new File(Environment.getExternalStorageDirectory(), filename);
			if (file.exists())
			{
				file.delete();
			}
			BufferedOutputStream bos = null;
			try
			{
				bos = new BufferedOutputStream(new FileOutputStream(file));
				bmp.compress(Bitmap.CompressFormat.PNG, 90, bos);
				bmp.recycle();
			}
			finally
			{
				if (bos != null)
					bos.close();
			}
		}
	}

	public void quit()
	{
		stopStreaming();
		// Each step is guarded by an emptiness check, so a screen opened without extras only stops
		// streaming.
		if (!TextUtils.isEmpty(StreamId))
		{
			HttpImpl.getInstance(this).closeStream(XtApplication.getInstance().getUserid(), StreamId, 0, true);
		}
		if (!TextUtils.isEmpty(Roomid))
		{
			EMChatManager.getInstance().leaveChatRoom(Roomid);
		}
	}

	private class Switcher implements Runnable
	{
		@Override
		public void run()
		{
			// Runs on mHandler after the 100 ms delay set in onClick.
			mCameraStreamingManager.switchCamera();
		}

	}

	private class Screenshooter implements Runnable
	{
		@Override
		public void run()
		{
			// The captured bitmap is saved under a fixed file name on a new thread, keeping the
			// file write off the calling thread; whether saving succeeds or fails, it is recycled
			// and the reference cleared.
			mCameraStreamingManager.captureFrame(0, 0, new FrameCapturedCallback()
			{
				private Bitmap bitmap;

				@Override
				public void onFrameCaptured(Bitmap bmp)
				{
					bitmap = bmp;
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								saveToSDCard("Zhys_livetmp.jpg", bitmap);
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
							finally
							{
								if (bitmap != null)
								{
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
}
