/*
 * Switch stored under "open_status", defaulting to on. On change it only swaps the background
 * image; the base class has already placed the slider with flushState before calling
 * updateSharedPreferences.
 */
package com.enterprise.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.enterprise.app.R;
import com.enterprise.util.PreferenceUtils;

public class ShowToggleButton extends ToggleButton {
    private final static String TAG = "VioceToggleButton";
    private boolean openStatus = true;
    
    public ShowToggleButton(Context context) {
        super(context);
    }
    
    public ShowToggleButton(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean getStatus() {
        // Defaults to true, unlike the other switches, so with nothing stored it starts in the on
        // position.
        openStatus = PreferenceUtils.getPrefBoolean(context, "open_status", true);
        Log.d(TAG, "openStatus  = " + openStatus);
        return openStatus;
    }

    @Override
    public void updateSharedPreferences(boolean currState) {
        PreferenceUtils.setPrefBoolean(context, "open_status", currState);
        openStatus = currState;
        Log.i(TAG, "openStatus  = " + openStatus);
        // Only the bitmap changes here; the redraw flushState already requested picks up the new
        // image.
        if (currState) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
        } else {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
        }
     
    }
}
