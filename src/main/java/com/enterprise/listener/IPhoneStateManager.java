package com.enterprise.listener;

import android.telephony.PhoneStateListener;

/**
 * T is the listener type a manager registers for call state changes.
 */
public interface IPhoneStateManager<T extends PhoneStateListener> {
    
    /**
     * add a PhoneStateListener to start listen the phone state. 
     * @param phoneStateListener
     */
    void addPhoneStateListener(T phoneStateListener);
    
    /**
     * remove the PhoneStateListener if not need listen phone state.
     */
    void removePhoneStateListener();
}
