/*
 * Binds a phone number to the account given by the "name" and "openid" extras of the launching
 * intent. The user first requests an SMS code for an 11-character phone entry, then submits name,
 * openid, phone and code through HttpImpl.oregister. Replies arrive asynchronously in
 * onEventMainThread, which clears the progress dialog and re-enables the submit button on failure.
 * A 60-second CountDownTimer locks the get-code button between requests and is cancelled in
 * onDestroy. The back button and the hardware back key both reopen LoginActivity and close this
 * screen.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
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
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ServiceListener;
import com.enterprise.protocol.response.GetMsgCodeResponse;
import com.enterprise.protocol.response.ORegisterResponse;
import com.enterprise.service.AppService;
import com.enterprise.util.T;

/**
 * 
 * Description: 绑定手机号码界面
 * 
 */
@SuppressLint("NewApi")
public class BindORegisterActivity extends BaseActivity implements View.OnClickListener {
	private String phone;
	private String code;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button getCodeBtn;
	/**
	 * Seconds, not milliseconds: the timer below multiplies by 1000, so it runs 60000 ms and ticks
	 * every 1000 ms.
	 */
	private static final int DELAYED = 60;
	private String Oname = "";
	private String openid = "";
	private int logintype = 0;
	/**
	 * Stays null until the service listener set in initData receives the bound service.
	 */
	private AppService mAppService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindoregister);
		bindService();
		initView();
		initData();
	}

	private void initData() {
		// Registered after bindService in onCreate, so mAppService is filled in only when the
		// binding callback fires, not synchronously here.
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
	}

	private void initView() {
		// 返回按钮
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				Intent intent = new Intent(BindORegisterActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// 标题
		((TextView) findViewById(R.id.title)).setText("绑定手机号");
		findViewById(R.id.registerButton).setOnClickListener(this);
		getCodeBtn = (Button) findViewById(R.id.getcode);
		getCodeBtn.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.register_phone);
		codeEdit = (EditText) findViewById(R.id.register_pin);
		// Without extras, Oname and openid stay empty and logintype stays 0, and oregister is then
		// sent with those empty values.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Oname = bundle.getString("name", "");
			openid = bundle.getString("openid", "");
			logintype = bundle.getInt("logintype", 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
		// Cancelling stops onTick and onFinish from touching getCodeBtn after the activity is
		// gone; the field is nulled so a second destroy skips it.
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}
	}

	/**
	 * 判断输入框是否为空
	 */
	private boolean isCheckEmpty() {
		// Besides checking, this stores the trimmed-free raw texts into the phone and code fields,
		// which the register branch then passes to oregister, so it must run before that request.
		phone = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
			return true;
		}
		return false;
	}

	/**
	 * 注册
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getcode:
			phone = phoneEdit.getText().toString();
			// Only the length is checked, not the characters: "12345abcdef" has 11 characters and
			// passes.
			if (!phone.isEmpty() && phone.length() == 11) {
				findViewById(R.id.getcode).setEnabled(false);
				// The timer starts before the request, so the button stays locked for the full 60
				// seconds even when the code request fails.
				countDown.start();
				HttpImpl.getInstance(this).getMsgCode(phone, true);
			} else {
				T.showLong(this, "手机号码错误");
			}
			break;
		case R.id.registerButton:
			phone = phoneEdit.getText().toString();
			if (!phone.isEmpty() && phone.length() == 11) {
				if (isCheckEmpty()) {
					T.showShort(this, "输入框不能为空！");
				} else {
					createDialog();
					mProgressDialog.show();
					mProgressDialog.setLoadingText("正在绑定手机号...");
					// Stays disabled until a failing reply re-enables it in onEventMainThread.
					findViewById(R.id.registerButton).setEnabled(false);
					HttpImpl.getInstance(this).oregister(Oname, openid,
							phone, code, true);
					
				}
			} else {
				T.showLong(this, "手机号码错误");
			}
			break;
		default:
			break;
		}
	}

	// 获取验证码
	CountDownTimer countDown = new CountDownTimer(DELAYED * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			getCodeBtn.setEnabled(false);
			// Integer division truncates, so 59999 ms remaining shows "59s".
			getCodeBtn.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			getCodeBtn.setText(R.string.obtainCode);
			getCodeBtn.setEnabled(true);
		}
	};

	public void toStartActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * 监听手机键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same effect as the title back button, except the keyboard is not hidden first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 监听反馈
	 */
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof ORegisterResponse) {
			ORegisterResponse response = (ORegisterResponse) event;
			// A code of 0 takes no action here, so the progress dialog and the disabled button are
			// left as they are.
			if (response.getCode() == 0) {
			} else if (response.getCode() == -2) {
				hideProgressDialog();
				findViewById(R.id.registerButton).setEnabled(true);
				T.showShort(BindORegisterActivity.this, "手机号已经被绑定,请检查其他登录方式");
			} else {
				hideProgressDialog();
				findViewById(R.id.registerButton).setEnabled(true);
				T.showShort(BindORegisterActivity.this, "绑定手机号失败！");
			}
		} else if (event instanceof GetMsgCodeResponse) {
			GetMsgCodeResponse response = (GetMsgCodeResponse) event;
			if (response.getCode() != 0) {
				T.showShort(BindORegisterActivity.this, "验证码获取失败！");
			}
		} else if (event instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Failure types 27 and 75 get the bind-failure message and re-enable the button; type
			// 5 only reports the code failure; any other type just closes the dialog.
			case 27:
			case 75:
				T.show(this, "绑定手机号失败！",3);
				findViewById(R.id.registerButton).setEnabled(true);
				break;
			case 5:
				T.showShort(BindORegisterActivity.this, "验证码获取失败！");
				break;

			default:
				break;
			}
		}
	}

}
