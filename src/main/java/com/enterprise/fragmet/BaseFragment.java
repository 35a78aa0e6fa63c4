/*
 * Each fragment registers itself on the default EventBus in onCreate and unregisters in onDestroy,
 * so events reach onEventMainThread only in between. Subclasses that override onCreate or
 * onDestroy must call super. One lazily created loading dialog per fragment is shown by
 * createDialog and closed by hideProgressDialog or onDestroy.
 */
package com.enterprise.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.enterprise.service.AppService;
import com.enterprise.widget.LoadingDialog;

import de.greenrobot.event.EventBus;

/**
 * Parent of the app's fragments: EventBus registration for the fragment's life and the loading
 * dialog.
 */
public class BaseFragment extends Fragment {

	/**
	 * Created on first use and then reused for every later show.
	 */
	private LoadingDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Unregistering first means no late event reaches a fragment being destroyed; the dialog
		// is closed so it does not outlive the fragment.
		EventBus.getDefault().unregister(this);
		hideProgressDialog();
		super.onDestroy();
	}

	/** Receives the app's EventBus events on the main thread; fragments override it. */
	public void onEventMainThread(Object event) {
	}

	/** Shows the loading dialog. */
	public void createDialog() {
		// With no activity (fragment detached) no dialog is made or shown.
		if (getActivity() == null) {
			return;
		}
		if (mProgressDialog == null) {
			mProgressDialog = new LoadingDialog(getActivity());
		}
		// Repeated calls while the dialog is showing do not show it twice.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/** Shows the loading dialog with the given text. */
	public void createDialog(String text) {
		createDialog();
		// createDialog may return without creating the dialog when there is no activity, so it is
		// checked again here.
		if (mProgressDialog != null) {
			mProgressDialog.setLoadingText(text);
		}
	}

	/**
	 * Safe to call any number of times; does nothing if no dialog was ever created.
	 */
	public void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/** Opens the screen cls. */
	public void doStartActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	/** Hands over the bound AppService; fragments that use it override this. */
	public void setService(AppService service) {
	}
}
