/**
 * Stand-in for the Pili streaming SDK's CameraStreamingManager. There is no camera, encoder or RTMP
 * push here: the manager keeps the state a real session goes through and reports each change on the
 * main looper to the StreamingStateListener that the screen set: prepare gives READY, startStreaming
 * (once the profile has a stream) STREAMING, stopStreaming SHUTDOWN, switchCamera CAMERA_SWITCHED with
 * the new camera id.
 */
package com.pili.pldroid.streaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.pili.pldroid.streaming.widget.AspectFrameLayout;

public class CameraStreamingManager {

	/** The codecs of the push; only software encoding is used. */
	public enum EncodingType {
		SW_VIDEO_WITH_SW_AUDIO_CODEC
	}

	/** The states reported to StreamingStateListener.onStateChanged. */
	public static class STATE {
		public static final int READY = 1;
		public static final int STREAMING = 3;
		public static final int SHUTDOWN = 4;
		/** The extra is the new camera id (Integer). */
		public static final int CAMERA_SWITCHED = 7;
	}

	/** Gets the state changes of the session. */
	public interface StreamingStateListener {
		void onStateChanged(int state, Object extra);

		/** Asked about a state the manager would otherwise handle itself; the stand-in has none. */
		boolean onStateHandled(int state, Object extra);
	}

	/** Gets the session's recorder and network events; the stand-in has neither to report on. */
	public interface StreamingSessionListener {
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final AspectFrameLayout preview;
	private StreamingStateListener stateListener;
	private StreamingProfile profile;
	private int cameraId;
	/** 0 before prepare, then READY or STREAMING. */
	private int state;

	/**
	 * Keeps only the preview frame: the context, GLSurfaceView and encoding type are ignored, so
	 * nothing is ever drawn into the surface, unlike the SDK, which renders the camera preview
	 * there.
	 */
	public CameraStreamingManager(Context context, AspectFrameLayout preview, GLSurfaceView surface,
			EncodingType type) {
		this.preview = preview;
	}

	/** Takes the camera setting and the profile; the camera is ready at once. */
	public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
		this.profile = profile;
		cameraId = setting.getCameraId();
		state = STATE.READY;
		report(STATE.READY, null);
		return true;
	}

	public void setStreamingStateListener(StreamingStateListener listener) {
		stateListener = listener;
	}

	public void setStreamingSessionListener(StreamingSessionListener listener) {
	}

	/** The stand-in measures no stream, so it has no status to report. */
	public void setStreamStatusCallback(StreamStatusCallback callback) {
	}

	/** There is no native code to log. */
	public void setNativeLoggingEnabled(boolean enabled) {
	}

	public void setStreamingProfile(StreamingProfile profile) {
		this.profile = profile;
	}

	/** Starts the push; false unless the camera is ready and the profile has a stream. */
	public boolean startStreaming() {
		if (state != STATE.READY || profile == null || profile.getStream() == null) {
			return false;
		}
		state = STATE.STREAMING;
		report(STATE.STREAMING, null);
		return true;
	}

	/** Stops the push; the camera stays ready for another start. */
	public boolean stopStreaming() {
		if (state != STATE.STREAMING) {
			return false;
		}
		state = STATE.READY;
		report(STATE.SHUTDOWN, null);
		return true;
	}

	/** Turns to the other camera (back or front). */
	public boolean switchCamera() {
		if (state == 0) {
			return false;
		}
		cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
				? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		report(STATE.CAMERA_SWITCHED, cameraId);
		return true;
	}

	/** A blank frame of the given size (the preview's when 0): there is no camera picture. */
	public void captureFrame(int width, int height, final FrameCapturedCallback callback) {
		final Bitmap frame = Bitmap.createBitmap(Math.max(1, width > 0 ? width : preview.getWidth()),
				Math.max(1, height > 0 ? height : preview.getHeight()), Bitmap.Config.ARGB_8888);
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFrameCaptured(frame);
			}
		});
	}

	private void report(final int newState, final Object extra) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (stateListener != null) {
					stateListener.onStateChanged(newState, extra);
				}
			}
		});
	}
}
