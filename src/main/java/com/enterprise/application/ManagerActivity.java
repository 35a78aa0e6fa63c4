/*
 * A process-wide singleton list of activities, kept by addActivity and removeActivity, so that
 * exit can finish them together. Every access to the list is synchronized on the singleton, and
 * the finishing itself runs on the main thread.
 */
package com.enterprise.application;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * The stack of open screens (BaseActivity adds and removes itself), so that the app can close
 * them all at once.
 */
public class ManagerActivity {

	private static ManagerActivity instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ManagerActivity getInstance() {
		if (instance == null) {
			instance = new ManagerActivity();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every open screen; activity (the caller) is finished too. May be called off the main thread. */
	public void exit(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				List<Activity> open;
				synchronized (ManagerActivity.this) {
					// A copy is taken and the list cleared under the lock. Activities that remove
					// themselves while finishing therefore cannot change the list being iterated.
					open = new ArrayList<Activity>(activities);
					activities.clear();
				}
				for (Activity a : open) {
					// Activities already finishing are skipped, so finish is not called on them
					// twice.
					if (!a.isFinishing()) {
						a.finish();
					}
				}
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		});
	}
}
