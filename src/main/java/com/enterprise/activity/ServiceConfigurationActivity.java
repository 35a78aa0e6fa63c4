/*
 * Fills two fields from the saved prefs, falling back to WebServiceUrl's built-in address and
 * port. On save it checks them, stores them and switches WebServiceUrl over before closing.
 */
package com.enterprise.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.T;
import com.enterprise.webutil.WebServiceUrl;

/**
 * Edits the server's address and port: saves them in the prefs device_IP and device_port, which
 * SplashActivity applies on every start, and applies them at once.
 */
public class ServiceConfigurationActivity extends BaseActivity {

	private EditText ipEdit;
	private EditText portEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_configuration);
		((TextView) findViewById(R.id.title)).setText("服务器设置");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ipEdit = (EditText) findViewById(R.id.ip_edit);
		portEdit = (EditText) findViewById(R.id.port_edit);
		ipEdit.setText(PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl));
		portEdit.setText(PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT));
		findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String ip = ipEdit.getText().toString().trim();
		String port = portEdit.getText().toString().trim();
		// Both fields must be non-blank after trimming and the port must be all digits: 8080
		// passes, while 80a or an empty port shows the toast and keeps the screen open.
		if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port) || !TextUtils.isDigitsOnly(port)) {
			T.showShort(this, "请输入正确的地址和端口");
			return;
		}
		// Writing the prefs first keeps the address used on the next start in step with the one
		// setBaseUrl applies now.
		PreferenceUtils.setPrefString(this, "device_IP", ip);
		PreferenceUtils.setPrefString(this, "device_port", port);
		WebServiceUrl.setBaseUrl(ip, port);
		T.showShort(this, "服务器地址已保存");
		finish();
	}
}
