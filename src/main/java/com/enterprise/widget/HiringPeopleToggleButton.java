/*
 * A toggle button whose on/off state is kept in the preference "hiringpeople_status", which
 * defaults to true. getStatus reads the value back each time it is called. The two update methods
 * write the value and choose the green (on) or white (off) background bitmap. Only
 * updateSharedPreferences also reports the change through DeliverBackListener.
 */
package com.enterprise.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.enterprise.app.R;
import com.enterprise.util.PreferenceUtils;

public class HiringPeopleToggleButton extends ToggleButton {
	private static final String TAG = "HiringPeopleToggleButton";
	private boolean state = true;

	public HiringPeopleToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HiringPeopleToggleButton(Context context) {
		super(context);
	}

	/**
	 * Reads the stored value again on each call, so it reflects writes made anywhere else in the
	 * app.
	 */
	@Override
	public boolean getStatus() {
		// 从Preference里面获取状态值
		state = PreferenceUtils.getPrefBoolean(context, "hiringpeople_status", true);
		Log.d(TAG, " state = " + state);
		return state;
	}

	/**
	 * 
	 * 向Preference里面写入相应的状态值
	 **/
	@Override
	public void updateSharedPreferences(boolean currState) {
		// 写入状态值
		PreferenceUtils.setPrefBoolean(context, "hiringpeople_status", currState);
		state = currState;
		Log.i(TAG, " state = " + state);
		if (currState) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
		}
		mDeliverBackListener.deliverBackListener(currState);
	}

	/**
	 * 
	 * 向Preference里面写入相应的状态值
	 **/
	public void updateShared(boolean currState) {
		this.currState = currState;
		flushState();
		// 写入状态值
		PreferenceUtils.setPrefBoolean(context, "hiringpeople_status", currState);
		state = currState;
		Log.i(TAG, " state = " + state);
		if (currState) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
		}
	}
	
	
	public void setDeliverBackListener(DeliverBackListener deliverBackListener) {
		this.mDeliverBackListener = deliverBackListener;
	}

	private DeliverBackListener mDeliverBackListener;

	public interface DeliverBackListener {
		void deliverBackListener(boolean deliverState);
	}

}
