/*
 * Loads the passed url into a WebView with JavaScript on, and keeps the title bar in step with
 * each page it shows.
 */
package com.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.enterprise.app.R;

/**
 * Shows the web page given by the extra url (an ad's page from the home screen); links open in
 * the same view and the title bar shows the page's title.
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		final TextView title = (TextView) findViewById(R.id.title);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient the view would hand link taps to another app; the default one
		// keeps them here.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String text) {
				// Called for every page's title, so navigating replaces the text; until the first
				// title arrives, the layout's own title text stays.
				title.setText(text);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
