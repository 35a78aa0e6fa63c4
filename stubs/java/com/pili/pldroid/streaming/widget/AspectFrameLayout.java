/** Stand-in for the Pili streaming SDK's AspectFrameLayout: the frame of the camera preview. */
package com.pili.pldroid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Sizes itself as a plain FrameLayout, unlike the SDK's frame, which fits its size to the
 * preview's aspect ratio.
 */
public class AspectFrameLayout extends FrameLayout {

	/** How the preview fits the frame. */
	public enum SHOW_MODE {
		FULL
	}

	public AspectFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** FULL: the preview fills the frame, as a FrameLayout's child does. */
	public void setShowMode(SHOW_MODE mode) {
	}
}
