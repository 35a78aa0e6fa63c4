/*
 * Switch whose on/off state is stored under the preference key "neswitch_status", default off, and
 * is also passed to a registered dragButtonListener on every change.
 */
package com.enterprise.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.enterprise.app.R;
import com.enterprise.util.PreferenceUtils;

/**
 * 功能：协商开关
 */
public class NegoToggleButton extends ToggleButton {
    private final static String TAG = "NegoToggleButton";
    private boolean vibrateState = false;
    private dragButtonListener listener;
    
    public NegoToggleButton(Context context) {
        super(context);
    }
    
    public NegoToggleButton(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean getStatus() {
        // The base constructor calls this to choose the initial state, so the stored value decides
        // where the slider starts.
        vibrateState = PreferenceUtils.getPrefBoolean(context, "neswitch_status", false);
        Log.d(TAG, " vibrateState = " + vibrateState);
        return vibrateState;
    }

    @Override
    public void updateSharedPreferences(boolean currState) {
        PreferenceUtils.setPrefBoolean(context, "neswitch_status", currState);
        vibrateState = currState;
        Log.i(TAG, " vibrateState = " + vibrateState);
        // Snaps the slider to the end matching the new state; the base class has already done this
        // once before calling this method.
        flushState();//设置状态
        if (currState) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
        } else {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
        }
        
		// Called on every change without a check, so setDragButtonListenter must be called before
		// the user can toggle the switch.
		listener.getButtonStatus(currState);       
    }

    public void setDragButtonListenter(dragButtonListener dragListener) {
		listener = dragListener;
	}

	public interface dragButtonListener {
		public void getButtonStatus(boolean currState);
	}
}
