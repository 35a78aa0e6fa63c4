/*
 * Loads a bundled HTML page into the shared web layout under a fixed title, with a back button
 * that closes the screen.
 */
package com.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.enterprise.app.R;

/**
 * Shows the user agreement (assets/agreement.html).
 */
public class UseAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.title)).setText("用户协议");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((WebView) findViewById(R.id.webView)).loadUrl("file:///android_asset/agreement.html");
	}
}
