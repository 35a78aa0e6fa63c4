/** Stand-in for the Pili streaming SDK's FrameCapturedCallback: gets a captured frame. */
package com.pili.pldroid.streaming;

import android.graphics.Bitmap;

public interface FrameCapturedCallback {
	void onFrameCaptured(Bitmap bitmap);
}
