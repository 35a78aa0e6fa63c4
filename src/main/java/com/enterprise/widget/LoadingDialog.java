/*
 * A loading dialog in the MyDialog style that spins an image while it is showing. The animation
 * starts in onStart and is cancelled in dismiss. Touching outside never closes it, and the back
 * key closes it only when cancelable is true (the default).
 */
package com.enterprise.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;

public class LoadingDialog extends Dialog {

	private Context context;

	private Animation animation;

	/**
	 * Kept in step with the dialog by the setCancelable override, so later calls are reflected
	 * here.
	 */
	private boolean cancelable;
	
	private ImageView loadingBar;
	private TextView loadingMessage;
	
	public LoadingDialog(Context context) {
		super(context, R.style.MyDialog);
		
		//style
		this.context = context;
		cancelable = true;
		initDialogView();
	}

	public LoadingDialog(Context context, boolean cancelabel) {
		super(context, R.style.MyDialog);
		//style
		this.context = context;
		this.cancelable = cancelabel;
		initDialogView();
	}

	private void initDialogView() {
		setContentView(R.layout.loading_dialog);
		
		loadingMessage = (TextView)findViewById(R.id.loadingMessage);
		loadingBar = (ImageView)findViewById(R.id.loadingBar);
		
		animation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog_anim);
		// A linear interpolator keeps the rotation speed constant, so each repeat of the loop
		// joins the next without a pause.
		animation.setInterpolator(new LinearInterpolator());
		
		Window dialogWindow = getWindow();
		// The window attributes are read and written back unchanged.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);
		
		setCanceledOnTouchOutside(false);
		setCancelable(cancelable);
	}
	
	public void setLoadingText(String message){
		loadingMessage.setText(message);
	}
	
	@Override
	public void setCancelable(boolean cancelabel) {
		super.setCancelable(cancelabel);
		this.cancelable = cancelabel;
	}

	@Override
	protected void onStart() {
		super.onStart();

		loadingBar.startAnimation(animation);
	}

	/*
	 * 当关闭dialog的时候，清空动画。
	 */
	@Override
	public void dismiss() {
		// Only acts while the dialog is showing, so calling dismiss on a hidden dialog does
		// nothing.
		if (isShowing()) {
			animation.cancel();
			super.dismiss();
			Log.v("Dialog", "myDialog dismiss");
		}
	}

}
