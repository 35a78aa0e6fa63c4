/*
 * Keeps a toggle's on/off state in shared preferences under the applyjob_status key and draws it
 * with a green or white background bitmap. The ToggleButton base supplies context, currState,
 * backgroundBitmap and flushState. getStatus reads the stored value, updateSharedPreferences
 * writes it and notifies the listener, and updateShared sets the base state without notifying.
 */
package com.enterprise.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.enterprise.app.R;
import com.enterprise.util.PreferenceUtils;

/**
 * 自定义控件中的开关模式
 */
public class ApplyJobToggleButton extends ToggleButton {
	
	private static final String TAG = "ApplyJobToggleButton";
	
	/**
	 * Cache of the last value read or written; getStatus rereads the preference on every call
	 * rather than trusting this field.
	 */
	private boolean state = false;
	
	private DeliverABackListener mDeliverBackListener;
	
	public ApplyJobToggleButton(Context context) {
		super(context);
	}

	public ApplyJobToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface DeliverABackListener {
		public void deliverABackListener(boolean value);
	}

	@Override
	public boolean getStatus() {
		state = PreferenceUtils.getPrefBoolean(context, "applyjob_status", false);
		Log.d(TAG, " state = " + state);
		return state;
	}

	/**
	 * The listener is called with no null check, so setDeliverABackListener must run before this
	 * method is first reached.
	 */
	@Override
	public void updateSharedPreferences(boolean currState) {
		PreferenceUtils.setPrefBoolean(context,
				"applyjob_status", currState);
		state = currState;
		Log.i(TAG, " state = " + state);
		
		if (currState) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_white_bg);
		}
		mDeliverBackListener.deliverABackListener(currState);
	}

	/**
	 * Sets the base state and calls flushState before storing, and skips the listener, so the
	 * toggle can be changed from code without firing its own callback.
	 */
	public void updateShared(boolean currState) {
		this.currState = currState;
		flushState();
		PreferenceUtils.setPrefBoolean(context,
				"applyjob_status", currState);
		state = currState;
		Log.i(TAG, " state = " + state);
		
		if (currState) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_white_bg);
		}
		
	}
	
	public void setDeliverABackListener(DeliverABackListener deliverBackListener) {
		this.mDeliverBackListener = deliverBackListener;
	}
}
