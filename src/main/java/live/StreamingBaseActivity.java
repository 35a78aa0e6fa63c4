/*
 * Shared base for the camera-push screens. It holds the streaming manager, the stream description
 * and a main-thread handler for subclasses, and it reacts to the manager's state callbacks by
 * starting the push on READY when allowed.
 */
package live;

import android.os.Handler;
import android.os.Looper;

import com.enterprise.activity.BaseActivity;
import com.enterprise.util.L;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

/**
 * Parent of the screens that push the camera (CoInterviewActivity, EnterpriseliveActivity). The
 * screen builds mCameraStreamingManager and sets this as its listener; the push starts by itself
 * once the camera is ready if the screen already has its stream (mJSONObject), unless setFlag(false)
 * said not to.
 */
public class StreamingBaseActivity extends BaseActivity implements
		CameraStreamingManager.StreamingStateListener, CameraStreamingManager.StreamingSessionListener {

	private static final String TAG = "StreamingBaseActivity";

	protected CameraStreamingManager mCameraStreamingManager;
	/** The stream the server gave, or null before there is one. */
	protected JSONObject mJSONObject;
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Defaults to true, so the push starts on its own unless a subclass turns it off before the
	 * camera reports READY.
	 */
	private boolean mStartWhenReady = true;

	/** Whether the push starts by itself when the camera is ready. */
	public void setFlag(boolean startWhenReady) {
		mStartWhenReady = startWhenReady;
	}

	/** The resolver the streaming profile uses for the push host. */
	protected DnsManager getMyDnsManager() {
		// Returns a new resolver, made with no arguments, on every call; subclasses can override
		// this to resolve the host differently.
		return new DnsManager();
	}

	protected void startStreaming() {
		// The manager's boolean result is only logged, and a failed start is not tried again here.
		L.i(TAG, "startStreaming: " + mCameraStreamingManager.startStreaming());
	}

	protected void stopStreaming() {
		mCameraStreamingManager.stopStreaming();
	}

	@Override
	public void onStateChanged(int state, Object extra) {
		L.i(TAG, "state " + state);
		// Both conditions are read at the moment READY arrives. A stream that is set later does
		// not start the push by itself, so the subclass must call startStreaming.
		if (state == CameraStreamingManager.STATE.READY && mStartWhenReady && mJSONObject != null) {
			startStreaming();
		}
	}

	@Override
	public boolean onStateHandled(int state, Object extra) {
		return false;
	}
}
