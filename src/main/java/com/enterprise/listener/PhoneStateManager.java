package com.enterprise.listener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Registration goes through the system TelephonyManager looked up from the stored context on every
 * call.
 */
public class PhoneStateManager<S extends PhoneStateListener> implements IPhoneStateManager<S> {

    private Context context;

    public PhoneStateManager(Context context) {
        this.context = context;
    }

    @Override
    public void addPhoneStateListener(S phoneStateListener) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void removePhoneStateListener() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Registers a fresh, unrelated listener rather than the one that was added, so the earlier
        // listener is not passed here.
        tm.listen(new PhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }
}
