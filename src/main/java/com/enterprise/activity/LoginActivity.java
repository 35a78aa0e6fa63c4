/*
 * Drives the login screen: it checks the typed phone and password, sends a login request through
 * HttpImpl, and reacts to the replies delivered to onEventMainThread. A successful LoginResponse
 * stores the user and company in XtApplication and starts company-id, company-certification and
 * user-info requests. Only a successful GetUserInfoResponse saves the credentials, signs in to
 * chat through the bound AppService and opens MainActivity. The login button is disabled while a
 * request is pending and re-enabled on each failure path.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.enterprise.app.R;
import com.enterprise.application.ManagerActivity;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ServiceListener;
import com.enterprise.net.util.NetworkUtils;
import com.enterprise.protocol.response.GetCompanyIdResponse;
import com.enterprise.protocol.response.GetCompanyrzResponse;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.protocol.response.LoginResponse;
import com.enterprise.service.AppService;
import com.enterprise.util.L;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.T;
import com.hx.im.RefreshEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Set;

/**
 * 登录界面 
 *
 */
public class LoginActivity extends BaseActivity implements OnClickListener{
	static LoginActivity mLoginActivity = null;
	
	/**
	 * Returns the shared static instance, constructing one when none is held; nothing else in this
	 * class assigns mLoginActivity.
	 */
	static LoginActivity getInstance(){
		if (mLoginActivity ==null) {
			mLoginActivity = new LoginActivity();
		}
		return mLoginActivity;
	}
	
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login"); 
    public UMSocialService getController(){
    	return mController;
    }
	
	private EditText user_name_edt;
	private EditText password_edt;
	private TextView mTitle;
	private Button modify_button;
	/**
	 * Set from the "loginupdate" extra in onNewIntent and only logged there; the success path
	 * always passes true to MainActivity.
	 */
	private boolean loginupdate = false;
	
	/**
	 * Filled by isCheckNull or the onResume prefill; the GetUserInfoResponse branch later saves
	 * these, so they must stay unchanged between the login request and that reply.
	 */
	private String account = null, password = null;
	private AppService mAppService;
	/**
	 * Counts taps on the title; see the listener in initView.
	 */
	private int showDebug = 0;

	private String Oname = "";
	private String openid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		bindService();
		initView();
		Bundle bundle = getIntent().getExtras();
		// An account passed in the starting intent takes precedence; because the username field is
		// then non-empty, onResume skips its prefill and the password stays blank.
		if (bundle !=null) {
			account = bundle.getString("phone");
			user_name_edt.setText(account);
			password_edt.setText("");
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-enabled because the activity may be brought back while an earlier attempt left the
		// button disabled.
		findViewById(R.id.login).setEnabled(true);
		Bundle bundle = intent.getExtras();// 获取额外的数据
		if (bundle !=null) {
			boolean isRegister = bundle.getBoolean("isRegister");
			if (isRegister) {
				account = bundle.getString("account");
				user_name_edt.setText(account);
				password_edt.setText("");
			}
			loginupdate = bundle.getBoolean("loginupdate");
			L.i("LoginActivity", "loginupdate = " + loginupdate);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//自动填充账号密码
		if (TextUtils.isEmpty(user_name_edt.getText())) {
			account = PreferenceUtils.getPrefString(this, "account", "");
			password = PreferenceUtils.getPrefString(this, "password", "");
			user_name_edt.setText(account);
			password_edt.setText(password);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideProgressDialog();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// mAppService stays null until this callback fires after bindService; the
		// GetUserInfoResponse branch calls it.
		setServiceListener(new ServiceListener() {
			
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
		modify_button = (Button) findViewById(R.id.modifyIp);
		findViewById(R.id.find_psd).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		user_name_edt = (EditText) findViewById(R.id.user_name);
		password_edt = (EditText) findViewById(R.id.password);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("登录");
		mTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check runs before the increment, so the server-address button appears on the
				// seventh tap, when showDebug is 6, and stays visible after that.
				if (showDebug == 6) {
					modify_button.setVisibility(View.VISIBLE);
				}
				showDebug++;
			}
		});
		
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		modify_button.setOnClickListener(this);
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LoginActivity.this.finish();
			}
		});
	}
	
	/**
	 * 判断网络连接状态
	 */
	protected boolean isHaveInternet(){
		boolean result = false;
		try {
			// Any exception here leaves result false, which onClick treats as no network.
			ConnectivityManager connet = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo info = connet.getActiveNetworkInfo();
			if (info != null) {
				if (info.isConnected()) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 检查账号信息是否为空
	 */

	protected boolean isCheckNull() {
		// Side effect: copies both fields into account and password, which login sends; text of
		// only spaces counts as non-empty.
		account = user_name_edt.getText().toString();
		password = password_edt.getText().toString();
		return TextUtils.isEmpty(account) || TextUtils.isEmpty(password);
	}

	@Override
	public void onEventMainThread(Object event) {
		if (event instanceof RefreshEvent) {
			T.showShort("登录成功！");
		}
		if(event instanceof LoginResponse){
			findViewById(R.id.login).setEnabled(true);
			LoginResponse loginResponse = (LoginResponse) event;
			// Code 0 is success; -1 and -2 close the dialog, while any other code leaves the
			// dialog showing although the button was re-enabled above.
			if(loginResponse.getCode() == 0){
				String userid = loginResponse.getUserid();
				String uploadip = loginResponse.getUploadip();
				// The three follow-up requests run independently; the dialog stays up until the
				// user-info reply, which alone decides whether login completes.
				HttpImpl.getInstance(this).getCompanyId(userid, true);
				HttpImpl.getInstance(this).getcompanyrz(userid, true);
				HttpImpl.getInstance(this).getUserInfo(userid, true);
				PreferenceUtils.setPrefString(this, "user_ID", userid);
				XtApplication.getInstance().setIsAdamin(loginResponse.getIsadmin());
				XtApplication.getInstance().setUserid(userid);
				XtApplication.getInstance().setFtpip(uploadip);
				XtApplication.getInstance().setCompanyId(loginResponse.getCompanyid());
				XtApplication.getInstance().setIsEmpty(loginResponse.getIsempty());
				// The push alias is the user id with "_c" appended, so user 42 becomes "42_c".
				JPushInterface.setAliasAndTags(this, userid + "_c", null, mAliasCallback);
			}else if(loginResponse.getCode() == -1){
				T.showShort(this, "账号或密码错误");
				hideProgressDialog();
				findViewById(R.id.login).setEnabled(true);
			}else if(loginResponse.getCode() == -2){
				T.showShort(this, "账号不存在");
				hideProgressDialog();
				findViewById(R.id.login).setEnabled(true);
			}
		}else{
			if(event instanceof GetUserInfoResponse){
				GetUserInfoResponse userInfoResponse = (GetUserInfoResponse) event;
				if(userInfoResponse.getCode() == 0){
					// Credentials are saved only after the profile loads, so a failed user-info
					// call keeps the previously saved account.
					PreferenceUtils.setPrefString(this, "account", account);
					PreferenceUtils.setPrefString(this, "password", password);
					mAppService.XmppLogin(XtApplication.getInstance().getUserid(), "123456");
					XtApplication.getInstance().setUserInfo(userInfoResponse);
					// This branch and the GetCompanyrzResponse branch both set the certification
					// flag, so whichever reply arrives last decides its value.
					XtApplication.getInstance().setIsRz(userInfoResponse.getIsrz());
					PreferenceUtils.setPrefBoolean(this, "autologin", true);
					PreferenceUtils.setPrefString(this, "openid", openid);
					Intent intent = new Intent(this, MainActivity.class);
					intent.putExtra("loginupdate",true);
					PreferenceUtils.setPrefBoolean(this, "IsUpdata", true);
					startActivity(intent);
					hideProgressDialog();
				}else{
					T.showShort(this, "登录失败！");
					hideProgressDialog();
					findViewById(R.id.login).setEnabled(true);
				}
			}
			if(event instanceof GetCompanyrzResponse){
				GetCompanyrzResponse companyrzResponse = (GetCompanyrzResponse) event;
				if(companyrzResponse.getCode() == 0){
					XtApplication.getInstance().setCompanyrzResponse(companyrzResponse);
					XtApplication.getInstance().setIsRz(companyrzResponse.getIsrz());
				}
			}
			if (event instanceof GetCompanyIdResponse) {
				GetCompanyIdResponse getCompanyIdResponse = (GetCompanyIdResponse) event;
				if(getCompanyIdResponse.getCode() == 0){
					String CompanyId = getCompanyIdResponse.getCompanyId();
					// An empty company id is ignored, keeping the value set from LoginResponse.
					if (!TextUtils.isEmpty(CompanyId)) {
						PreferenceUtils.setPrefString(this, "company_ID", CompanyId);
						XtApplication.getInstance().setCompanyId(CompanyId);
					}
				}
			}
			if(event instanceof FailedEvent){
				FailedEvent failedEvent = (FailedEvent) event;
				int type = failedEvent.getType();
				// Types 2 and 27 restore the form like a rejected login; 40 only shows a toast and
				// leaves dialog and button as they are; other types are ignored.
				switch (type) {
				case 2:
					T.showShort(this, "登录失败！");
					findViewById(R.id.login).setEnabled(true);
					hideProgressDialog();
					break;
				case 27:
					T.showShort(this, "登录失败！");
					findViewById(R.id.login).setEnabled(true);
					hideProgressDialog();
					break;
				case 40:
					T.showShort(this, "获取简历详情失败！");
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 重写按键方法，按返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			findViewById(R.id.login).setEnabled(true);
			if (mProgressDialog != null) {
				hideProgressDialog();
			}
			String userid = PreferenceUtils.getPrefString(this, "user_ID", "");
			// Only a user with a stored user_ID triggers the process exit, which runs on a
			// background thread; finish below does not wait for it.
			if (!TextUtils.isEmpty(userid)) {//非游客的退出
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						//退出并结束进程
						ImageLoader.getInstance().clearMemoryCache();
						
						// Analytics is told of the process kill only when a network connection
						// exists.
						if (NetworkUtils.checkNet_connect(LoginActivity.this)) {
							MobclickAgent.onKillProcess(LoginActivity.this);
						}

						ManagerActivity.getInstance().exit(LoginActivity.this);
					}
				}).start();

			}
			finish();
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		// Returns true for Back, so the key is consumed and the default back handling does not
		// also run.
		return isExit;
	}

	@Override
	protected void onDestroy() {
		// Releases the service connection before super.onDestroy tears the activity down.
		unbindService();
		super.onDestroy();
		L.v(LoginActivity.class, "onDestroy");
	}

	@Override
	public void onClick(View v) {
		Intent intent_r = new Intent();
		Intent uIntent;
		Intent intent;
		switch (v.getId()) {
		case R.id.login:
			if (isCheckNull()) {
				T.showShort(this, "手机号或密码不能为空");
			} else if (!isHaveInternet()) {
				T.showShort(this, R.string.netwrok_error);
			} else {
				login();
			}
			break;
		case R.id.find_psd://找回密码
			intent_r.setClass(this, RetrievePwdActivity.class);
			// Request code 11 is matched in onActivityResult to clear the password after a reset.
			startActivityForResult(intent_r, 11);
			break;
		case R.id.register:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.modifyIp://修改服务器地址
			uIntent = new Intent(this, ServiceConfigurationActivity.class);
			startActivity(uIntent);
			break;
		default:
			break;
		}
	}
	
	private void login() {
		loginperpare();
		HttpImpl.getInstance(this).login(account, password, true);
	}
	
	private void loginperpare() {
		createDialog();
		mProgressDialog.setLoadingText("正在登录...");
		mProgressDialog.show();
		hideKeyBoard(user_name_edt);
		hideKeyBoard(password_edt);
		// Blocks a second submit while the request is pending; failure branches in
		// onEventMainThread re-enable it.
		findViewById(R.id.login).setEnabled(false);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 11){//找回密码要跳回后清空密码输入框
			password_edt.setText("");
		}
	}
	
	/**
	 * The same callback is passed on every retry, so resending continues every second for as long
	 * as code 6002 keeps coming back; other codes end the loop.
	 */
	final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 6002:// 超时，1秒后重试
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000);
				break;
			}
		}

	};
	
	private static final int MSG_SET_ALIAS = 1001;

	/**
	 * Created during field initialization, so it posts to the thread that built the activity; it
	 * resends the alias held in msg.obj with the application context and the shared callback.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null,
						mAliasCallback);
				break;
			}
		}
	};
}
