/*
 * Fills the about screen once in onCreate: the title, a back button that closes it, and a line
 * joining the app name with the version that XtApplication reports. The contact entry opens
 * ContactUsActivity.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;

/**
 * About the app: its name and version, and the way to contact us.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.title)).setText("关于");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.about_version)).setText(
				getString(R.string.app_name) + " v" + XtApplication.getInstance().getVersionName());
		// ContactUsActivity is started as a normal activity, so leaving the contact screen comes
		// back here rather than to the caller.
		findViewById(R.id.contact_us).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutActivity.this, ContactUsActivity.class));
			}
		});
	}
}
