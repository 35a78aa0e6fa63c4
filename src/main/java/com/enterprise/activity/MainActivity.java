/*
 * Hosts the home tab and binds AppService, whose instance arrives later through the service
 * listener. When launched for autologin, it logs in with the saved account and password. The login
 * answer fills the application's shared user fields and fires three follow-up requests, and each
 * follow-up answer updates XtApplication and counts down mAwaited. Once that count reaches zero
 * the event handler ignores all further events. Any failure in the chain clears the count, shows a
 * toast and replaces this screen with the login screen.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.fragmet.MainFragment;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ServiceListener;
import com.enterprise.protocol.response.GetCompanyIdResponse;
import com.enterprise.protocol.response.GetCompanyrzResponse;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.protocol.response.LoginResponse;
import com.enterprise.service.AppService;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.T;

/**
 * The main screen: a tab bar with the home tab (MainFragment) and "我的" (the settings). With the
 * extra autologin (from SplashActivity) it first logs in with the saved account, as LoginActivity
 * does, and goes to the login screen when that fails; with loginupdate (after a login or an edit of
 * the user's data) it shows a fresh home tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private TextView tabHome;
	/**
	 * Null until the bound service is delivered; the XMPP login is skipped if the user-info answer
	 * arrives before then.
	 */
	private AppService mAppService;
	/** The autologin's answers still awaited: the login's, then user info, certification, company id. */
	private int mAwaited;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindService();
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService service) {
				mAppService = service;
			}
		});
		tabHome = (TextView) findViewById(R.id.tab_home);
		tabHome.setOnClickListener(this);
		findViewById(R.id.tab_mine).setOnClickListener(this);
		// Only a fresh start adds the home fragment; after a recreation the fragment manager
		// restores the one already there.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MainFragment()).commit();
		}
		showHome();
		if (getIntent().getBooleanExtra("autologin", false)) {
			// 1 means only the login answer is expected; the handler raises it to 3 when the login
			// succeeds.
			mAwaited = 1;
			createDialog("正在登录...");
			HttpImpl.getInstance(this).login(PreferenceUtils.getPrefString(this, "account", ""),
					PreferenceUtils.getPrefString(this, "password", ""), true);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent.getBooleanExtra("loginupdate", false)) {
			// A new home tab loads the user's data; the banner goes first, as the new tab declares it again.
			getFragmentManager().beginTransaction()
					.remove(getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content)).commitNow();
			getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MainFragment()).commit();
			showHome();
		}
	}

	@Override
	protected void onDestroy() {
		unbindService();
		super.onDestroy();
	}

	/** Selects the home tab. */
	private void showHome() {
		tabHome.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_home:
			showHome();
			break;
		case R.id.tab_mine:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		// Outside the autologin chain this screen handles no events at all, neither before the
		// chain starts nor after it ends or fails.
		if (mAwaited == 0) {
			return;
		}
		XtApplication app = XtApplication.getInstance();
		if (event instanceof LoginResponse) {
			LoginResponse response = (LoginResponse) event;
			int code = response.getCode();
			if (code != 0) {
				// Codes -1 and -2 get their own messages; any other non-zero code falls back to
				// the generic one.
				loginFailed(code == -1 ? "账号或密码错误" : code == -2 ? "账号不存在" : "登录失败！");
				return;
			}
			// Three answers are now awaited, in any order. For example, company id, then
			// certification, then user info counts 3, 2, 1, 0, and after the last one the handler
			// ignores events.
			mAwaited = 3;
			String userid = response.getUserid();
			HttpImpl.getInstance(this).getCompanyId(userid, true);
			HttpImpl.getInstance(this).getcompanyrz(userid, true);
			HttpImpl.getInstance(this).getUserInfo(userid, true);
			PreferenceUtils.setPrefString(this, "user_ID", userid);
			app.setIsAdamin(response.getIsadmin());
			// The shared user fields are set in this same handler, before any follow-up answer can
			// be delivered, so the user-info branch can read app.getUserid().
			app.setUserid(userid);
			app.setFtpip(response.getUploadip());
			app.setCompanyId(response.getCompanyid());
			app.setIsEmpty(response.getIsempty());
			// The push alias is the user id plus _c; the callback ignores the result.
			JPushInterface.setAliasAndTags(this, userid + "_c", null, new TagAliasCallback() {
				@Override
				public void gotResult(int code, String alias, Set<String> tags) {
				}
			});
		} else if (event instanceof GetUserInfoResponse) {
			GetUserInfoResponse response = (GetUserInfoResponse) event;
			if (response.getCode() != 0) {
				loginFailed("登录失败！");
				return;
			}
			mAwaited--;
			// Only the user-info answer closes the dialog, whatever order the other answers take.
			hideProgressDialog();
			app.setUserInfo(response);
			app.setIsRz(response.getIsrz());
			if (mAppService != null) {
				mAppService.XmppLogin(app.getUserid(), "123456");
			}
		} else if (event instanceof GetCompanyrzResponse) {
			// A failed certification or company-id answer still counts down but changes nothing
			// and does not end the chain.
			mAwaited--;
			GetCompanyrzResponse response = (GetCompanyrzResponse) event;
			if (response.getCode() == 0) {
				app.setCompanyrzResponse(response);
				app.setIsRz(response.getIsrz());
			}
		} else if (event instanceof GetCompanyIdResponse) {
			mAwaited--;
			GetCompanyIdResponse response = (GetCompanyIdResponse) event;
			if (response.getCode() == 0 && !TextUtils.isEmpty(response.getCompanyId())) {
				PreferenceUtils.setPrefString(this, "company_ID", response.getCompanyId());
				app.setCompanyId(response.getCompanyId());
			}
		} else if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			// Only failures of types 2 and 27 abort the chain; other types leave it waiting.
			if (type == 2 || type == 27) {
				loginFailed("登录失败！");
			}
		}
	}

	/** The saved account no longer logs in: back to the login screen. */
	private void loginFailed(String message) {
		// Zeroing the count first means any answers still in flight are ignored once this screen
		// finishes.
		mAwaited = 0;
		hideProgressDialog();
		T.showShort(this, message);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
