/*
 * Registers an account from a phone number, an SMS code and a password. Asking for a code starts a
 * 60-second countdown that holds the button disabled and shows the seconds left. Registering
 * checks the phone length, empty fields and password length, then sends the request behind a
 * progress dialog. onEventMainThread handles the reply: on success it saves the account and
 * password to preferences, stores the upload address in the application and opens
 * BasicDataActivity with the new userid and type 0. Other codes only show a message. phone, code
 * and password are filled from the inputs at click time and read again when the reply arrives.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.GetMsgCodeResponse;
import com.enterprise.protocol.response.RegisterResponse;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.T;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleTxt;
	private TextView protocalTxt;
	private Button registerBtn;
	private Button getCodeBtn;
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText pwdEdit;

	/** 手机号码 */
	private String phone;
	/** 验证码 */
	private String code;
	/** 密码 */
	private String password;

	/**
	 * Countdown length in seconds; the timer runs DELAYED * 1000 ms and ticks every 1000 ms.
	 */
	private static final int DELAYED = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Paired with unbindService in onDestroy.
		bindService();
		initView();
	}

	/**
	 * One timer per activity instance; its label uses integer division of the remaining time, e.g.
	 * 59400 ms shows "59s".
	 */
	CountDownTimer countDown = new CountDownTimer(DELAYED * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling on every tick keeps the button off for the whole countdown even if a
			// FailedEvent re-enables it midway.
			getCodeBtn.setEnabled(false);
			getCodeBtn.setText((millisUntilFinished / 1000) + "s");
		}

		@Override
		public void onFinish() {
			getCodeBtn.setText(R.string.obtainCode);
			getCodeBtn.setEnabled(true);
		}

	};

	@SuppressWarnings("deprecation")
	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				finish();
			}

		});
		titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setText("注册");

		protocalTxt = (TextView) findViewById(R.id.mianshi_protocal);
		registerBtn = (Button) findViewById(R.id.registerButton);
		getCodeBtn = (Button) findViewById(R.id.getcode);
		protocalTxt.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.register_phone);
		codeEdit = (EditText) findViewById(R.id.register_pin);
		pwdEdit = (EditText) findViewById(R.id.register_pwd);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	/** 输入框检查 */
	private boolean isCheckEmpty() {
		phone = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();
		password = pwdEdit.getText().toString();

		// True if any of the three inputs is empty; as a side effect it refreshes all three fields
		// used later.
		return TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.getcode:// 获取验证码
			phone = phoneEdit.getText().toString();
			// Only the length is checked, so any 11 characters pass.
			if (phone.isEmpty() || phone.length() != 11) {
				T.showLong(this, "手机号码错误");
			} else {
				// Disabled right away so a second tap cannot land before the first tick.
				getCodeBtn.setEnabled(false);
				countDown.start();
				HttpImpl.getInstance(this).getMsgCode(phone, true);
			}
			break;

		case R.id.registerButton:// 注册
			phone = phoneEdit.getText().toString();
			if (phone.isEmpty() || phone.length() != 11) {
				T.showLong(this, "手机号码错误");
			} else {
				if (isCheckEmpty()) {
					T.showShort(this, "输入框不能为空！");
				} else if (password.length() < 6) {
					T.showShort(this, "密码格式有误，至少6位！");
				} else {
					// Dialog is closed by the RegisterResponse or FailedEvent branch below.
					createDialog("正在注册...");
					HttpImpl.getInstance(this).register(phone, password, code, true);
				}
			}
			break;

		case R.id.mianshi_protocal:
			toStartActivity(UseAgreementActivity.class);
			break;

		default:
			break;
		}
	}

	public void toStartActivity(Class<?> target) {
		Intent intent = new Intent(this, target);
		startActivity(intent);
	}

	@Override
	// 捕捉返回事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back simply finishes; returning true keeps the key from the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof RegisterResponse) {
			hideProgressDialog();
			RegisterResponse response = (RegisterResponse) event;
			if (response.getCode() == 0) {
				T.showShort(this, "注册成功！");
				// 注册成功，把账号密码保存
				PreferenceUtils.setPrefString(this, "account", phone);
				PreferenceUtils.setPrefString(this, "password", password);
				// 保存上传文件的ftp地址
				XtApplication.getInstance().setFtpip(response.getUploadip());
				Intent intent = new Intent(this, BasicDataActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("userid", response.getUserid());
				bundle1.putInt("type", 0);
				intent.putExtras(bundle1);
				startActivity(intent);
				// finish is called before overridePendingTransition so the slide animation applies
				// to this exit.
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (response.getCode() == -1) {
				T.showShort(this, "该账号已注册！");
			} else if (response.getCode() == -2) {
				T.showShort(this, "注册失败！");
			} else if (response.getCode() == -3) {
				T.showShort(this, "团队不存在！");
			} else if (response.getCode() == -4) {
				T.showShort(this, "注册失败！");
			} else {
				T.showShort(this, "验证码错误！");
			}
		} else if (event instanceof GetMsgCodeResponse) {
			GetMsgCodeResponse response = (GetMsgCodeResponse) event;
			if (response.getCode() == 0) {
			}
		} else if (event instanceof FailedEvent) {
			hideProgressDialog();
			// Every failure re-enables the code button, whatever its type.
			getCodeBtn.setEnabled(true);
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 5:
				T.showShort(this, "验证码获取失败！");
				break;
			case 1001:
				T.show(this, "注册失败！", 3);
				break;

			default:
				break;
			}
		}
	}
}
