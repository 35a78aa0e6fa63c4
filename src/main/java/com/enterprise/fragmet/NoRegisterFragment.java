/*
 * Handles registration for a user with no account: phone, SMS verification code and password
 * fields, a link to the usage agreement and a register button. Requesting a code checks the phone
 * number, locks the code button and starts a 60-second countdown before calling the server.
 * Registering checks the inputs, shows a progress dialog and sends the register request. The
 * result comes back through onEventMainThread, which on success saves the credentials, records the
 * upload IP and replaces this screen with the basic-data screen.
 */
package com.enterprise.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.enterprise.activity.BasicDataActivity;
import com.enterprise.activity.UseAgreementActivity;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.GetMsgCodeResponse;
import com.enterprise.protocol.response.RegisterResponse;
import com.enterprise.service.AppService;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.T;

public class NoRegisterFragment extends BaseFragment implements View.OnClickListener {
	private View mMainView;
	private TextView protocalTxt;

	private String phone;
	private String code;
	private String password;

	private Button registerBtn;
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText pwdEdit;
	private Button getCodeBtn;
	/**
	 * Countdown length in seconds, turned into milliseconds for the timer.
	 */
	private static final int DELAYED = 60;
	private AppService mAppService = null;
	
	@Override
	public void setService(AppService appService) {
		mAppService = appService;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once and reused. onCreateView detaches it from any old parent before returning
		// it.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.activity_register, null);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup parentViewGroup = (ViewGroup) mMainView.getParent();
		if (null != parentViewGroup) {
			parentViewGroup.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		// The registration layout's own title bar is hidden while it is shown inside this
		// fragment.
		mMainView.findViewById(R.id.title_bars).setVisibility(View.GONE);
		protocalTxt = (TextView) mMainView.findViewById(R.id.mianshi_protocal);
		registerBtn = (Button) mMainView.findViewById(R.id.registerButton);
		getCodeBtn = (Button) mMainView.findViewById(R.id.getcode);

		phoneEdit = (EditText) mMainView.findViewById(R.id.register_phone);
		codeEdit = (EditText) mMainView.findViewById(R.id.register_pin);
		pwdEdit = (EditText) mMainView.findViewById(R.id.register_pwd);

		protocalTxt.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);

	}

	public void toStartActivity(Class<?> cls) {
		Intent intent = new Intent(getActivity(), cls);
		startActivity(intent);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 判断是否存在空值
	private boolean isCheckEmpty() {
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)
				|| TextUtils.isEmpty(password)) {
			return true;
		}
		return false;
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if(event instanceof RegisterResponse) {
			hideProgressDialog();
			RegisterResponse response = (RegisterResponse)event;
			// Codes -1 to -4 each have their own message; any other non-zero code is reported as a
			// wrong verification code.
			if(response.getCode() == 0) {
				T.showShort("注册成功！");
				XtApplication.getInstance().setFtpip(response.getUploadip());
				// Saves the phone and password under "account" and "password" before leaving the
				// screen.
				PreferenceUtils.setPrefString(getActivity(), "account", phone);
				PreferenceUtils.setPrefString(getActivity(), "password", password);
				Intent intent = new Intent(getActivity(),BasicDataActivity.class);
				Bundle bundle = new Bundle();
		        // The basic-data screen receives type 2 and the new userid. The hosting activity
		        // is then finished, so Back does not return to registration.
		        bundle.putInt("type", 2);
		        bundle.putString("userid",response.getUserid());
		        intent.putExtras(bundle);
				startActivity(intent);
				getActivity().finish();
			}else if(response.getCode() == -1) {
				T.showShort("该账号已注册！");
			}else if(response.getCode() == -2) {
				T.showShort("注册失败！");
			}else if(response.getCode() == -3) {
				T.showShort("团队不存在！");
			}else if(response.getCode() == -4) {
				T.showShort("注册失败！");
			}else {
				T.showShort("验证码错误！");
			}
		}
		
		
		if(event instanceof GetMsgCodeResponse) {
			GetMsgCodeResponse response = (GetMsgCodeResponse)event;
			if(response.getCode() == 0) {
			}
		}
		
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			// Any failure re-enables the code button. Type 5 is a failed code request and 1001 a
			// failed registration; others show nothing.
			getCodeBtn.setEnabled(true);
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 5:
				T.showShort("验证码获取失败！");
				break;
			case 1001:
				T.showShort("注册失败!");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Created with the fragment but only started from onClick, after the views exist. Each
	 * 1-second tick shows the whole seconds left, so 59,500 ms shows "59s".
	 */
	CountDownTimer countDown= new CountDownTimer(DELAYED*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        	getCodeBtn.setEnabled(false);
        	getCodeBtn.setText(millisUntilFinished/1000+"s");
        }
    	
    	@Override
        public void onFinish() {
    		getCodeBtn.setText(R.string.obtainCode);
    		getCodeBtn.setEnabled(true);
        }
    };

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.getcode:
			phone = phoneEdit.getText().toString();
			// An 11-character check that also rejects an empty field; no other digit or format
			// check is made.
			if (phone.isEmpty() || phone.length() != 11) {
				T.showShort("手机号码错误");
				return;
			}
			// The button is disabled before the request goes out, so repeated taps cannot send a
			// second code request while the countdown runs.
			getCodeBtn.setEnabled(false);
			countDown.start();
			HttpImpl.getInstance(getActivity()).getMsgCode(phone, true);
			break;

		case R.id.mianshi_protocal:
			toStartActivity(UseAgreementActivity.class);
			break;
		case R.id.registerButton:
			phone = phoneEdit.getText().toString();
			code = codeEdit.getText().toString();
			password = pwdEdit.getText().toString();
			
			// The phone is checked first, then all three fields for emptiness, then a password of
			// at least 6 characters. The first check that fails shows its message and stops.
			if (phone.isEmpty() || phone.length() != 11) {
				T.showShort("手机号码错误");
				return;
			}
			if (isCheckEmpty()) {
				T.showShort("输入框不能为空！");
				return;
			}
			if (password.length() < 6) {
				T.showShort("密码格式有误，至少6位！");
				return;
			}
			createDialog("正在注册...");
			// The order of arguments here is phone, password, code, which differs from the order
			// of the input fields.
			HttpImpl.getInstance(getActivity()).register(phone, password,
					code, true);
			break;

		}
	}

}
