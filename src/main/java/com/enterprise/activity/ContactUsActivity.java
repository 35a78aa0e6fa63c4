/*
 * Shows contact details and lets the user call the phone number or open the web address shown on
 * screen, each after a confirmation dialog. Each click builds a URI and an intent from the
 * displayed text into shared fields, and the dialog's positive button starts whichever intent was
 * set last.
 */
package com.enterprise.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.enterprise.app.R;

public class ContactUsActivity extends BaseActivity {

	/**
	 * Set by the click handlers and read by the dialog; the uri is also reused for the dial
	 * fallback.
	 */
	Uri uri = null;
	Intent intent;
	TextView telephone;
	TextView netUrl;
	View call_telephone, access_net;
	Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		initView();
		setClick();
	}

	private void initView() {
		telephone = (TextView) findViewById(R.id.contact_telephone);
		netUrl = (TextView) findViewById(R.id.contact_netUrl);
		call_telephone = findViewById(R.id.call_telephone);
		access_net = findViewById(R.id.access_net);
	}

	private void setClick() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText(R.string.contact_us);
		call_telephone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_CALL places the call directly, so it is only started after the user
				// confirms.
				uri = Uri.parse("tel:" + telephone.getText().toString());
				intent = new Intent(Intent.ACTION_CALL, uri);
				showWarningDialog("拨打", telephone.getText().toString());
			}
		});
		access_net.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				uri = Uri.parse("http://" + netUrl.getText().toString());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				showWarningDialog("访问", "http://" + netUrl.getText().toString());
			}
		});
	}

	private void showWarningDialog(String buttonString, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
				.setPositiveButton(buttonString,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								try {
									startActivity(intent);
								} catch (SecurityException e) {
									// If starting the direct call throws a SecurityException, the
									// dialer opens with the same number so the user can place it
									// by hand.
									startActivity(new Intent(Intent.ACTION_DIAL, uri));
								}
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});
		// Not cancelable, so back or an outside tap can't close it; one of the two buttons must be
		// chosen.
		builder.setCancelable(false);
		builder.show();
	}
}
