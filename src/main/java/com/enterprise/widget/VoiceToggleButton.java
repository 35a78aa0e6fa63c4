/*
 * A switch that stores its on/off state in the voice_status preference, which VoicePlayThread also
 * reads, and treats an unset value as on. Turning it on plays the sound once through a new
 * VoicePlayThread and sets the inherited background bitmap to the green image; turning it off sets
 * the white one.
 */
package com.enterprise.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.enterprise.app.R;
import com.enterprise.util.PreferenceUtils;

/**
 * 消息提示声音开关
 * 
 */
public class VoiceToggleButton extends ToggleButton {
	private boolean voiceStatus = true;
	private static final String TAG = "VioceToggleButton";

	public VoiceToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VoiceToggleButton(Context context) {
		super(context);
	}

	@Override
	public boolean getStatus() {
	    // The stored preference is read on every call instead of returning the field, so a change
	    // saved by another screen shows up here.
	    voiceStatus = PreferenceUtils.getPrefBoolean(context,
				"voice_status", true);
		Log.d(TAG, "voiceStatus  = " + voiceStatus);
		
		return voiceStatus;
	}

	@Override
	public void updateSharedPreferences(boolean currState) {
	    PreferenceUtils.setPrefBoolean(context,
				"voice_status", currState);
		voiceStatus = currState;
		Log.i(TAG, "voiceStatus  = " + voiceStatus);

		if (currState) {
			// The preference was saved just above, so the new thread reads true and plays.
			new VoicePlayThread(context).start();
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_green_bg);
		} else
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_white_bg);
	}
}
