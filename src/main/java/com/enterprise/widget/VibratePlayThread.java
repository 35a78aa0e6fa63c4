/*
 * Background thread that reads the vibrate_status preference when run and, if it is on, vibrates
 * the device for 1000 ms.
 */
package com.enterprise.widget;

import android.content.Context;
import android.os.Vibrator;

import com.enterprise.util.PreferenceUtils;

/** 
 * 功能：振动线程类
 */
public class VibratePlayThread extends Thread implements
	Runnable{
	private Vibrator vibrator;
	private Context context;
	private boolean status = false;
	
	public VibratePlayThread(Context context){
		this.context = context;
	}
	
	public void run() {
		// The preference is read inside run, so the value used is the one when the thread runs,
		// not when it was built.
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		status = PreferenceUtils.getPrefBoolean(context,
                "vibrate_status", false);  
        if(status){
        	vibrator.vibrate(1000);
        }       
	}	
}
