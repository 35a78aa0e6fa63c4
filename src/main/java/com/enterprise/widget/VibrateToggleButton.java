/*
 * Vibration switch stored under vibrate_status, default off, the same key VibratePlayThread reads;
 * switching it on also starts a one-second vibration.
 */
package com.enterprise.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.enterprise.app.R;
import com.enterprise.util.PreferenceUtils;

/**
 * 功能：振动开关
 */
public class VibrateToggleButton extends ToggleButton {
    private final static String TAG = "VibrateToggleButton";
    private boolean state = false;
    
    public VibrateToggleButton(Context context) {
        super(context);
    }
    
    public VibrateToggleButton(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean getStatus() {
        state = PreferenceUtils.getPrefBoolean(context, "vibrate_status", false);
        Log.d(TAG, " state = " + state);
        return state;
    }

    @Override
    public void updateSharedPreferences(boolean currState) {
        // Written before the thread starts, so the thread's read of vibrate_status already sees
        // true and vibrates.
        PreferenceUtils.setPrefBoolean(context, "vibrate_status", currState);
        state = currState;
        Log.i(TAG, " state = " + state);
        if (currState) {
        	new VibratePlayThread(context).start();
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
        } else {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
        }
    }
}
