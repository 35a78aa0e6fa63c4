package com.enterprise.listener;

/**
 * Callbacks fired by PhoneStateChangeListener; idle state triggers neither method.
 */
public interface ICallIncoming {
	//voice comming or call comming.
    public void doCallRinging();
    public void doCallOffhook();
}
