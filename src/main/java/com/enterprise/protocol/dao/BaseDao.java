/*
 * Base for the Daos: it keeps the caller's Context, holds one Gson shared by every subclass
 * through a static field, and offers postEvent, which publishes results on the default EventBus to
 * any registered subscriber.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

public class BaseDao {

	static Gson gson = new Gson();
	Context mContext = null;
	public BaseDao(Context caContext){
		mContext = caContext;
	}
	/**
	 * Sends the request; each Dao overrides it.
	 */
	public void mapperJson(boolean isUpdate) {
	}

	protected void postEvent(final  Object event) {
		EventBus.getDefault().post(event);
	}
}
