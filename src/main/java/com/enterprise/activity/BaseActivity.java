/*
 * Gives every screen the same lifecycle plumbing. onCreate registers the screen with EventBus and
 * with ManagerActivity, and onDestroy undoes both, cancels unfinished tasks started through
 * putAsyncTask and closes the loading dialog, so a subclass must call through to both methods.
 * Replies to requests reach subclasses through onEventMainThread, which they override and filter
 * by event type. The AppService binding is optional: bindService and unbindService track it in
 * mBound, and the connection hands the service to whichever ServiceListener is set.
 */
package com.enterprise.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.enterprise.application.ManagerActivity;
import com.enterprise.listener.ServiceListener;
import com.enterprise.service.AppService;
import com.enterprise.widget.LoadingDialog;
import com.enterprise.widget.dialog.MyAlertDialog;

import de.greenrobot.event.EventBus;

/**
 * Parent of the app's screens: EventBus registration, the loading dialog, the AppService binding
 * and background tasks that end with the screen.
 */
public class BaseActivity extends FragmentActivity {

	protected LoadingDialog mProgressDialog;
	private ServiceListener mServiceListener;
	private AppService mService;
	private boolean mBound;
	/**
	 * Holds every task started here. Finished tasks stay in the list until onDestroy clears it.
	 */
	private final List<AsyncTask<?, ?, ?>> mTasks = new ArrayList<AsyncTask<?, ?, ?>>();

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// A host that binds nothing (Robolectric's default) hands over no AppBinder.
			if (!(binder instanceof AppService.AppBinder)) {
				return;
			}
			mService = ((AppService.AppBinder) binder).getService();
			if (mServiceListener != null) {
				mServiceListener.getService(mService);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		ManagerActivity.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		ManagerActivity.getInstance().removeActivity(this);
		// Only tasks still pending or running are cancelled, and passing true lets a running task
		// be interrupted.
		for (AsyncTask<?, ?, ?> task : mTasks) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancel(true);
			}
		}
		mTasks.clear();
		// Dismissed before super.onDestroy, so the dialog does not outlive its window.
		hideProgressDialog();
		super.onDestroy();
	}

	/** Receives the app's EventBus events on the main thread; screens override it. */
	public void onEventMainThread(Object event) {
	}

	/** Shows the loading dialog. */
	public void createDialog() {
		// The dialog is made once and reused. A finishing screen never shows it, and a second call
		// while it is showing does nothing.
		if (mProgressDialog == null) {
			mProgressDialog = new LoadingDialog(this);
		}
		if (!isFinishing() && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/** Shows the loading dialog with the given text. */
	public void createDialog(String text) {
		createDialog();
		// The text is set after show on the same dialog, so it also changes the text of a dialog
		// already on screen.
		mProgressDialog.setLoadingText(text);
	}

	public void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public void hideKeyBoard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Binds AppService; the listener set by setServiceListener gets it once connected. */
	public void bindService() {
		// Guards against binding twice. mBound stays false if the system refuses the bind, so a
		// later call tries again.
		if (!mBound) {
			mBound = bindService(new Intent(this, AppService.class), mConnection, Context.BIND_AUTO_CREATE);
		}
	}

	public void unbindService() {
		if (mBound) {
			unbindService(mConnection);
			mBound = false;
			mService = null;
		}
	}

	public void setServiceListener(ServiceListener listener) {
		mServiceListener = listener;
		// A listener set after the connection gets the service at once; a listener set before it
		// gets the service in onServiceConnected.
		if (mService != null && listener != null) {
			listener.getService(mService);
		}
	}

	/** Runs the task; it is cancelled if still pending when the screen is destroyed. */
	public void putAsyncTask(AsyncTask<Void, ?, ?> task) {
		mTasks.add(task);
		// execute() is called with no parameters, which is why only tasks with Void input are
		// accepted.
		task.execute();
	}

	/** The Qupai editor settings for a recording saved under guid. */
	public EditorCreateInfo getCreateInfo(String guid) {
		return new EditorCreateInfo();
	}

	/** Asks the visitor to log in and opens the login screen on confirmation. */
	public void showLoginDlg(final Activity activity) {
		new MyAlertDialog(activity).builder().setTitle("提示").setMsg("您还未登录，请先登录")
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).setPositiveButton("登录", new OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.startActivity(new Intent(activity, LoginActivity.class));
					}
				}).show();
	}

	/** A tap on the title bar scrolls the list back to its top. */
	public void setStackFromBottom(RelativeLayout titlebar, final ListView listView) {
		titlebar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setSelection(0);
			}
		});
	}

	/** Asks to confirm msg; the listener runs when the button named ok is tapped. */
	public void showAlertDialog(String msg, String ok, OnClickListener listener) {
		new MyAlertDialog(this).builder().setTitle("提示").setMsg(msg)
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).setPositiveButton(ok, listener).show();
	}
}
