/*
 * Abstract Android Service base that logs each lifecycle callback under one tag, returns null from
 * onBind so clients cannot bind, and asks the system to restart it after it is killed.
 */
package com.enterprise.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.enterprise.util.L;

public abstract class BaseService extends Service
{
	private static final String TAG = "BaseService";
	/**
	 * Static and not final, so a change made by any subclass is seen by all of them.
	 */
	protected static int SERVICE_NOTIFICATION = 1;

	@Override
	public IBinder onBind(Intent intent)
	{
		L.i(TAG, "called onBind()");
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		L.i(TAG, "called onUnbind()");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent)
	{
		L.i(TAG, "called onRebind()");
		super.onRebind(intent);
	}

	@Override
	public void onCreate()
	{
		L.i(TAG, "called onCreate()");
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		L.i(TAG, "called onDestroy()");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		L.i(TAG, "called onStartCommand()");
		// START_STICKY makes the system recreate the service after it is killed, possibly calling
		// onStartCommand again with a null intent; super is not called here.
		return Service.START_STICKY;
	}

}
