/*
 * Resets a password using a phone number, an SMS code and the new password typed twice. The code
 * button checks the phone length, starts a 60-second countdown and requests a code. The confirm
 * button reads every input through initArgs and validates them in a fixed order before sending the
 * reset behind a progress dialog. A success reply sets RESULT_OK and closes, so the caller can
 * tell the reset went through. The title can be replaced through a "title" extra.
 */
package com.enterprise.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.ResetPasswordResponse;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.T;

public class RetrievePwdActivity extends BaseActivity {
    private EditText phoneNumber, firstPassword, secondPassword, provingCode;
    private Button obtainCode, okButton;
    /**
     * phone is written both by the code button and by initArgs; the other three only by initArgs.
     */
    private String phone, firstPwd, secondPwd, proCode;

    private static final int DELAYED = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);
        initView();
    }

    /**
     * Same 60-second timer scheme as registration: each tick disables the button and shows the
     * seconds left, and finish restores the label.
     */
    CountDownTimer countDown = new CountDownTimer(DELAYED * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            obtainCode.setEnabled(false);
            obtainCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            obtainCode.setText(R.string.obtainCode);
            obtainCode.setEnabled(true);
        }

    };

    private void initView() {
        phoneNumber = (EditText) findViewById(R.id.phoneNumber);
        firstPassword = (EditText) findViewById(R.id.first_pwd);
        secondPassword = (EditText) findViewById(R.id.second_pwd);
        provingCode = (EditText) findViewById(R.id.proving_code);
        // Hints for the phone and first password fields are built through CommonUtil.getHintText.
        phoneNumber.setHint(CommonUtil.getHintText(getString(R.string.hint_user)));
        firstPassword.setHint(CommonUtil.getHintText(getString(R.string.register_pwd)));
        obtainCode = (Button) findViewById(R.id.obtainCode);
        obtainCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				phone = phoneNumber.getText().toString();
				if (phone.isEmpty() || phone.length() != 11) {
					T.showLong(RetrievePwdActivity.this, "手机号码错误");
				} else {
					// The button is not disabled here; the timer's onTick disables it.
					countDown.start();
			        obtainCode();
				}
			}
		});
        okButton = (Button) findViewById(R.id.yesButton);
        okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				resetPassword();
			}
		});
        findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideKeyBoard(v);
						finish();
					}
				});
		TextView title = (TextView) findViewById(R.id.title);
		String data = getIntent().getStringExtra("title");
		// Falls back to the default title when the extra is missing or empty.
		if (TextUtils.isEmpty(data)) {
			title.setText("找回密码");
		} else {
			title.setText(data);
		}
    }

    protected void resetPassword() {
    	// initArgs must run first, because every check below reads the fields it sets.
    	initArgs();
    	if (phone.isEmpty() || phone.length() != 11) {
			T.showLong(this, "请检查手机号");
		}else if (isEmptyPwd()) {
			T.showLong(this, "密码不能为空");
		} else if (!isUniformPwd()) {
			T.showLong(this, "两次输入的密码不一致");
		}else if (proCode.isEmpty()) {
			T.showLong(this, "请输入验证码");
		}else {
			createDialog();
			// secondPwd is sent; the equality check has already made it the same as firstPwd.
			HttpImpl.getInstance(this).resetPassword(phone, secondPwd,proCode, true);
		}
	}

	private void initArgs() {
		firstPwd = firstPassword.getText().toString();
		secondPwd = secondPassword.getText().toString();
		proCode = provingCode.getText().toString();
		phone = phoneNumber.getText().toString();
	}

	private boolean isUniformPwd() {
		// Exact, case-sensitive comparison.
		return firstPwd.equals(secondPwd);
	}

	private boolean isEmptyPwd() {
		return firstPwd.isEmpty() || secondPwd.isEmpty();
	}

	/**
     * 获取验证码
     */
    protected void obtainCode() {
    	HttpImpl.getInstance(this).getMsgCode(phone, true);
	}

    @Override
	public void onEventMainThread(Object event) {
		if (event instanceof ResetPasswordResponse) {
			hideProgressDialog();
			ResetPasswordResponse response = (ResetPasswordResponse) event;
			switch (response.getCode()) {
			case 0:// 成功
				T.showShort(this, "密码重置成功");
				setResult(RESULT_OK);
				finish();
				break;
			case -1:// 失败
				T.showShort(this, "密码重置失败");
				break;
			case -2:// 失败
				T.showShort(this, "验证码失效");
				break;
			// Codes other than 0, -1 and -2 close the dialog without a message.
			default:
				break;
			}
		}else if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Only this failure type closes the dialog and shows a message; other types leave it
			// showing.
			case 4:
				hideProgressDialog();
				T.showShort(this, "网络异常");
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any dialog still open when the activity goes away.
		hideProgressDialog();
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
