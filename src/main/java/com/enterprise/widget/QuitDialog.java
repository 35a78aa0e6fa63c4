/*
 * Builds a confirmation dialog from the loginout_dialog layout and sends the OK and cancel buttons
 * to a ResultLIstener, dismissing the dialog after either callback. The three show overloads
 * differ in how the window is sized and in how the optional single-button mode is applied.
 * hideCancelBtn is read inside show, so setHideCancelBtn must be called first to take effect. Each
 * show overwrites alertDialog, so dismiss affects only the most recently shown dialog.
 */
package com.enterprise.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.enterprise.app.R;

public class QuitDialog {

	/**
	 * Dialog from the latest show call; stays null until the first one, which dismiss checks for.
	 */
	private Dialog alertDialog;

	private boolean hideCancelBtn = false;
	
	/**
	 * 可选择横屏尺寸的对话框
	 */
	public QuitDialog show(Activity context, String text,boolean isLandspace,
			final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context).create();
		// Touches outside the window do not dismiss it.
		alertDialog.setCanceledOnTouchOutside(false);
		// show() runs before setContentView because the AlertDialog installs its own layout while
		// being shown; setting the custom layout afterwards replaces it.
		alertDialog.show();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = context.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Sizes are dp times density. At density 2.0 and a 1080 px window, portrait gives 1080 -
		// 120 = 960 px wide and 260 px tall, while landscape gives a fixed 720 by 260 px.
		int winWidth = wm.getDefaultDisplay().getWidth();

		Window window = alertDialog.getWindow();
		if(isLandspace){
			window.setLayout((int) (360 * density), (int) (130 * density));
		}else{
			window.setLayout(winWidth - (int) (60 * density),
					(int) (130 * density));
		}
		window.setContentView(R.layout.loginout_dialog);

		TextView dialog_content_tv = (TextView) window
				.findViewById(R.id.message);
		dialog_content_tv.setText(text);

		Button ok = (Button) window.findViewById(R.id.ok);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listener.OK();
				alertDialog.dismiss();
			}
		});
		
		 // 分割线
        View mView = window.findViewById(R.id.divider);
		Button cancle = (Button) window.findViewById(R.id.cancle);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listener.Cancel();
				alertDialog.dismiss();
			}
		});
		// Single-button mode hides the cancel button and the divider, and gives OK the
		// bottom-button background.
		if (hideCancelBtn) {
			cancle.setVisibility(View.GONE);
			mView.setVisibility(View.GONE);
			ok.setBackgroundResource(R.drawable.dialog_btn_bottom);
		}
		return this;
	}
	
	/**
	 * Portrait-only version of the overload above; in single-button mode it hides the cancel
	 * button but leaves the divider visible.
	 */
	public QuitDialog show(Activity context, String text,
			final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = context.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int winWidth = wm.getDefaultDisplay().getWidth();

		Window window = alertDialog.getWindow();
		window.setLayout(winWidth - (int) (60 * density),
				(int) (130 * density));
		window.setContentView(R.layout.loginout_dialog);

		TextView dialog_content_tv = (TextView) window
				.findViewById(R.id.message);
		dialog_content_tv.setText(text);

		Button ok = (Button) window.findViewById(R.id.ok);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listener.OK();
				alertDialog.dismiss();
			}
		});

		Button cancle = (Button) window.findViewById(R.id.cancle);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listener.Cancel();
				alertDialog.dismiss();
			}
		});
		if (hideCancelBtn) {
			cancle.setVisibility(View.GONE);
			ok.setBackgroundResource(R.drawable.dialog_btn_bottom);
		}
		return this;
	}

	/**
	 * Portrait layout as above. In single-button mode the window type is set to TYPE_SYSTEM_ALERT
	 * before show, because a window's type must be set before the window is added.
	 */
	public QuitDialog show(Context context, String text,
			final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context).create();
		if(hideCancelBtn){
			alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

		DisplayMetrics dm = new DisplayMetrics();
		// The Context is cast to Activity to read the display, so passing anything else throws
		// ClassCastException.
		WindowManager wm = ((Activity) context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int winWidth = wm.getDefaultDisplay().getWidth();

		Window window = alertDialog.getWindow();
		window.setLayout(winWidth - (int) (60 * density),
				(int) (130 * density));
		window.setContentView(R.layout.loginout_dialog);

		TextView dialog_content_tv = (TextView) window
				.findViewById(R.id.message);
		dialog_content_tv.setText(text);

		Button ok = (Button) window.findViewById(R.id.ok);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listener.OK();
				alertDialog.dismiss();
			}
		});

		Button cancle = (Button) window.findViewById(R.id.cancle);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listener.Cancel();
				alertDialog.dismiss();
			}
		});

		if (hideCancelBtn) {
			cancle.setVisibility(View.GONE);
			ok.setBackgroundResource(R.drawable.dialog_btn_bottom);
		}

		return this;
	}

	/**
	 * Does nothing before the first show, while alertDialog is still null.
	 */
	public void dismiss() {
		if (this.alertDialog != null) {
			this.alertDialog.dismiss();
		}
	}

	public boolean isHideCancelBtn() {
		return hideCancelBtn;
	}

	public void setHideCancelBtn(boolean hideCancelBtn) {
		this.hideCancelBtn = hideCancelBtn;
	}

	/**
	 * Callbacks for the two buttons; the dialog is dismissed right after each one returns.
	 */
	public interface ResultLIstener {
		public void OK();

		public void Cancel();
	}

}
