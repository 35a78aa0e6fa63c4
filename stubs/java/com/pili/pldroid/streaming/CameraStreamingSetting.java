/**
 * Stand-in for the Pili streaming SDK's CameraStreamingSetting: the camera to start on. Focus and
 * preview settings are taken and dropped, as there is no camera.
 */
package com.pili.pldroid.streaming;

public class CameraStreamingSetting {

	public enum PREVIEW_SIZE_LEVEL {
		MEDIUM
	}

	public enum PREVIEW_SIZE_RATIO {
		RATIO_16_9
	}

	private int cameraId;

	public CameraStreamingSetting setCameraId(int id) {
		cameraId = id;
		return this;
	}

	public int getCameraId() {
		return cameraId;
	}

	public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
		return this;
	}

	public CameraStreamingSetting setRecordingHint(boolean hint) {
		return this;
	}

	public CameraStreamingSetting setResetTouchFocusDelayInMs(int delay) {
		return this;
	}

	public CameraStreamingSetting setFocusMode(String mode) {
		return this;
	}

	public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
		return this;
	}

	public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
		return this;
	}
}
