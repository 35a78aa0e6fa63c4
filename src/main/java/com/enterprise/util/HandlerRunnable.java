/*
 * A Runnable that keeps a Context, a Handler and a default message code, and posts Messages to
 * that Handler through sendMessage helpers that fill arg1, arg2 or obj. Its own run body is empty.
 */
package com.enterprise.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class HandlerRunnable implements Runnable{

	protected Context			mContext;
	protected Handler 			mHandler;
	protected int 				mWhat;

	public final static int 	SUCCESS 	= 1;
	public final static int 	STOPPED  	= 2;
	public final static int 	FAILURE 	= 3;
	public final static int 	REFREASH 	= 4;

	public HandlerRunnable(Context context, Handler handler, int what) {
		mContext		= context;
		mHandler 		= handler;
		mWhat 			= what;
	}

	@Override
	public void run()
	{
		
	}
	
	protected void sendMessage(int arg1, int arg2, Object job)
	{
		// A non-positive mWhat makes this overload post nothing, while the other two overloads use
		// the code passed in.
		if(mWhat > 0){
			Message msg 	= mHandler.obtainMessage(mWhat);
			msg.arg1 		= arg1;
			msg.arg2 		= arg2;
			msg.obj 		= job;
			mHandler.sendMessage(msg);
		}
	}
	
	protected void sendMessage(int arg, int what)
	{
		Message msg 	= mHandler.obtainMessage(what);
		msg.arg1 		= arg;
		mHandler.sendMessage(msg);
	}
	protected void sendMessage(int what, Object job)
	{
		Message msg 	= mHandler.obtainMessage(what);
		msg.obj 		= job;
		mHandler.sendMessage(msg);
	}
}
