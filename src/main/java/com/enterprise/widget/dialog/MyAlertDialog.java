/*
 * Inflates a fixed layout whose title, message and buttons all start hidden; each setter fills and
 * reveals its own part, so only the parts set are shown. builder() must run first, as every setter
 * uses the views it finds.
 */
package com.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.enterprise.app.R;

/**
 * Confirmation dialog with a title, a message and up to two buttons; a button runs its listener
 * and closes the dialog.
 */
public class MyAlertDialog {

	private final Context context;
	/**
	 * Created in builder() and null before it.
	 */
	private Dialog dialog;
	private TextView title;
	private TextView msg;
	private Button negative;
	private Button positive;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	public MyAlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		title = (TextView) view.findViewById(R.id.txt_title);
		msg = (TextView) view.findViewById(R.id.txt_msg);
		negative = (Button) view.findViewById(R.id.btn_neg);
		positive = (Button) view.findViewById(R.id.btn_pos);
		title.setVisibility(View.GONE);
		msg.setVisibility(View.GONE);
		negative.setVisibility(View.GONE);
		positive.setVisibility(View.GONE);
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(view);
		return this;
	}

	public MyAlertDialog setTitle(String text) {
		title.setText(text);
		title.setVisibility(View.VISIBLE);
		return this;
	}

	public MyAlertDialog setMsg(String text) {
		msg.setText(text);
		msg.setVisibility(View.VISIBLE);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, OnClickListener listener) {
		setButton(negative, text, listener);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, OnClickListener listener) {
		setButton(positive, text, listener);
		return this;
	}

	/**
	 * Both buttons share this wiring: the caller's listener, if any, runs before the dialog is
	 * dismissed, so a null listener gives a plain close button. Calling a setter again replaces
	 * both the text and the click handler.
	 */
	private void setButton(Button button, String text, final OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
