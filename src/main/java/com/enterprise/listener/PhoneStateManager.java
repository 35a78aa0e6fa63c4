/*
 * Registers a call-state listener with the system TelephonyManager and later unregisters it,
 * keeping a reference to the listener most recently added so removal can target that object.
 */
package com.enterprise.listener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateManager<S extends PhoneStateListener> implements IPhoneStateManager<S> {

    private Context context;

    private S phoneStateListener;

    public PhoneStateManager(Context context) {
        this.context = context;
    }

    @Override
    public void addPhoneStateListener(S phoneStateListener) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Kept so removePhoneStateListener can pass this same object with LISTEN_NONE to stop its
        // callbacks.
        this.phoneStateListener = phoneStateListener;
    }

    @Override
    public void removePhoneStateListener() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Stops callbacks to the listener that was added earlier.
        if (phoneStateListener != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // Clearing the field makes a later remove call do nothing until another listener is
            // added.
            phoneStateListener = null;
        }
    }
}
