/*
 * Forwards telephony call-state changes to one ICallIncoming callback: ringing and off-hook each
 * call their own method, while idle and any other state are only logged.
 */
package com.enterprise.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateChangeListener extends PhoneStateListener{
	
	private static final String TAG = "NewResumeAlertStateListener";
	
	ICallIncoming listener = null;
	
	public PhoneStateChangeListener(ICallIncoming listener) {
		this.listener = listener;
	}
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
    	super.onCallStateChanged(state, incomingNumber);
    	// Only the state value picks a branch; the incoming number goes to the superclass and is
    	// otherwise unused.
    	switch(state){
        case TelephonyManager.CALL_STATE_IDLE:
        	Log.d(TAG,"CALL_STATE_IDLE");
            break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
        	Log.d(TAG,"CALL_STATE_OFFHOOK");
            listener.doCallOffhook();
            break;
        case TelephonyManager.CALL_STATE_RINGING:
        	Log.d(TAG,"CALL_STATE_RINGING");
            listener.doCallRinging();
            break;
        default:
        	break;
    	}
    }


}
