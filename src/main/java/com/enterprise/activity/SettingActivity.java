/*
 * Settings screen that shows the size of the current user's cache directory and lets the user
 * clear caches, change the password, share the app from a bottom popup of platforms, open the
 * about page, or log out. onCreate wires the views and registers a listener that captures the
 * bound AppService. It also registers share platforms and their content on one Umeng controller,
 * while onResume recomputes the cache size each time the screen returns. Logout runs file deletion
 * and the service logout on a worker thread, then posts to a Handler that resets login state and
 * leaves for the video screen. The share popup dims the window while open and restores it on
 * dismiss.
 */
package com.enterprise.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.listener.ServiceListener;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.net.util.NetworkUtils;
import com.enterprise.service.AppService;
import com.enterprise.util.ClearUtil;
import com.enterprise.util.L;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.T;
import com.enterprise.widget.QuitDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.cyririx.xtmsgshared.SharedGridViewAdapter;
import com.cyririx.xtmsgshared.Shared_GridInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 应用设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

	//头部
	private View backBtn;
	private TextView title;	
	//
	private LinearLayout share;
	/**
	 * Shows the size computed in initView; it is left unchanged when the user directory does not
	 * exist or sizing throws.
	 */
	private TextView mcacheSize;
	//使用一个友盟的controller
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	//用户登出
	private AppService mAppService = null;
	/**
	 * Captured once in onCreate; initView uses it to locate the cache directory on every resume.
	 */
	private String userid;
	private XtApplication mApplicant = XtApplication.getInstance();
	/**
	 * Set by initView, which onResume runs before the user can tap, so the clear action works on
	 * the same path that was sized.
	 */
	private String cachepath;
	/**
	 * Created on the first confirmed logout and dismissed by mHandler once the logout work
	 * finishes.
	 */
	ProgressDialog progressDialog = null;
	
	//原app分享样式
	private View popview;
	/**
	 * Non-null while a share popup exists; the cancel button and a completed share both dismiss it
	 * and null it, so the next tap builds a fresh one.
	 */
	private PopupWindow popupWindow;		//原生样式的pop
	/**分享栏上按钮**/
	private Button shared_cancelBtn;
	private SharedGridViewAdapter m_adapter;
	private GridView shared_gridview;

	/**
	 * Request code for the password screen; only this code with RESULT_OK leads to the re-login
	 * dialog.
	 */
	private static final int MODIFY_PWD = 20;  //修改密码
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup, including the service binding and share platform registration, runs on every
		// creation, including a restore from saved state, so the views used in onResume exist.
		setContentView(R.layout.activity_setting);
		userid = XtApplication.getInstance().getUserid();
		//绑定服务
		bindService();
		
		//头部
		backBtn = findViewById(R.id.backButton);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); 
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.setting);
		
		//界面控件
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.clearLayout).setOnClickListener(this);
		findViewById(R.id.modifypwd).setOnClickListener(this);
		share = (LinearLayout) findViewById(R.id.share);
		share.setOnClickListener(this);
		mcacheSize = (TextView) findViewById(R.id.cacheSize);
		findViewById(R.id.logout).setOnClickListener(this);
		
		// Registers the callback that fills mAppService; until it has run, confirming logout does
		// nothing because OK checks for null.
		initData();		
		
		//为授权第三方平台，创建各平台的帐号
		configPlatforms();
		// Content is attached after the platform handlers are registered; initPlatformMap fills
		// the title-to-platform lookup used on grid item clicks.
		setShareContent();
		initPlatformMap();//初始化平台对应显示的图标名称列表
	}

	/**
	 * onActivityResult uses this controller to find the SSO handler for a request code.
	 */
	public UMSocialService getController()
	{
		return mController;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Recomputed on every resume so the shown size is current each time the screen comes back
		// to the front.
		initView();

	}

	private void initData() {
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
	}
	
	//确认部分数据初始化
	private void initView()
	{
		//界面数据
		cachepath = XtApplication.getInstance().getUserDir(userid);
		File file = new File(cachepath);
		// A missing directory leaves the label as the layout set it.
		if (file.exists()) {
			try {
				long size = ImageUtil.getFileSize(file);
				// A zero size is written as a fixed string instead of going through the formatter;
				// an empty directory shows 0.00B.
				if (size > 0) {
					mcacheSize.setText(ImageUtil.FormatFileSize(size));
				} else {
					mcacheSize.setText("0.00B");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Starts the target and finishes this screen, so going back from the target does not return
	 * here.
	 */
	private void doStartActivity(Class<?> newClass) {
		Intent intent = new Intent(this, newClass);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearLayout: //清除
			QuitDialog dlg1 = new QuitDialog();
			dlg1.show(this, "确认是否清空？", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					// Removes the two WebView databases and clears the app cache directory through
					// ClearUtil with the current time, then deletes the user directory contents.
					deleteDatabase("webview.db");
					deleteDatabase("webviewCache.db");
					ClearUtil.clearCacheFloder(getCacheDir(), System.currentTimeMillis());
					
					File file = new File(cachepath);
					if (file.exists()) {
						ClearUtil.delAllFile(cachepath);
						// The toast appears only when the directory lists as empty afterwards; a
						// null listing or any leftover file skips it.
						File[] files = file.listFiles();
						if (files != null && files.length == 0) {
							T.showShort(SettingActivity.this, "已清理");
						}
					}
					// Refreshes the size label to reflect what remains after deletion.
					initView();
				}
				
				@Override
				public void Cancel() {
					dlg1.dismiss();
				}
			});
			break;
		case R.id.modifypwd: //修改密码
			Intent intent_r = new Intent();
			intent_r.setClass(SettingActivity.this, RetrievePwdActivity.class);
			intent_r.putExtra("title", "重置密码");
			// Started for result so onActivityResult can force a new login after a successful
			// change.
			startActivityForResult(intent_r, MODIFY_PWD);
			break;
		case R.id.share:
			// Prevents stacking a second popup while one is visible.
			if (popupWindow == null || !popupWindow.isShowing()) {
				showPopWindow(share);
			}
			break;
		case R.id.about:
			doStartActivity(AboutActivity.class);
			break;
		case R.id.logout: //退出	
			QuitDialog dlg = new QuitDialog();
			dlg.show(this, "确认退出应用吗？", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					if(mAppService != null){
						// Built only the first time and not cancellable, so the user waits for the
						// worker thread.
						if (progressDialog == null) {
							progressDialog = new ProgressDialog(SettingActivity.this);
							progressDialog.setCancelable(false);
							progressDialog.show();
							// The content view is replaced after show so the logout layout takes
							// the place of the default one.
							progressDialog.setContentView(R.layout.loginout_progress);
						}	
						
						// File deletion and the service logout run off the main thread; UI changes
						// are left to mHandler.
						new Thread(){
							public void run() {	
								super.run();
								ClearUtil.delAllFile(mApplicant.getUserImageDir());
								ClearUtil.delAllFile(mApplicant.getVideoImageDir());
								ClearUtil.delAllFile(mApplicant.getTmpImagepath());
								// The analytics session is closed only when a network connection
								// is present.
								if(NetworkUtils.checkNet_connect(SettingActivity.this))
									MobclickAgent.onKillProcess(SettingActivity.this);
								mAppService.ologout(true);
								// An empty message is enough because handleMessage ignores its
								// contents.
								mHandler.sendMessage(mHandler.obtainMessage());
							};
						}.start();				
					}
				}
				@Override
				public void Cancel() {
					dlg.dismiss();
				}
			});
			break;
		case R.id.shared_cancelBtn:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both conditions must hold; a RESULT_OK for any other request code falls through to SSO
		// handling.
		if (resultCode == Activity.RESULT_OK && requestCode == MODIFY_PWD) { //密码修改成功
			QuitDialog dialog = new QuitDialog();
			// With no cancel button, OK is the only way out; it blanks the stored password and
			// opens login without finishing this screen.
			dialog.setHideCancelBtn(true);
			dialog.show(this, "密码修改成功，请重新登录！", new QuitDialog.ResultLIstener() {
				
				@Override
				public void OK() {
					PreferenceUtils.setPrefString(SettingActivity.this, "password", "");
					Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				
				@Override
				public void Cancel() {
					
				}
			});
		}else{
			/**SSO授权回调 **/
            UMSsoHandler ssoHandler = getController().getConfig().getSsoHandler(requestCode) ;
            // QQ and QZone SSO authorisation returns through this activity's result; a null
            // handler means nothing is registered for the code and the result is ignored.
            if(ssoHandler != null){  
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
		}
	}
	
	
	/**
	 * Created while the activity is constructed on the main thread, so the post from the logout
	 * worker runs here, where views and activities may be touched.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			XtApplication.getInstance().setUserid("");
			XtApplication.getInstance().setIsLoginEMChat(false);
			//清除Alias信息
			JPushInterface.setAliasAndTags(getApplicationContext(), "", null, mAliasCallback);
			PreferenceUtils.setPrefBoolean(SettingActivity.this, "autologin", false);
			PreferenceUtils.setPrefString(SettingActivity.this, "user_ID", "");
			// doStartActivity finishes this screen, and the progress dialog is dismissed right
			// after.
			doStartActivity(com.enterprise.activity.PlayVideoActivity.class);
			progressDialog.dismiss();
		};
	};
	
	final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		
		@Override
		public void gotResult(int arg0, String arg1, Set<String> arg2) {
			L.i("SettingActivity", "arg0 = " + arg0);
		}
	};
	
	/**
	 * 设置分享数据
	 */
	private void setShareContent() {
		//设置分享图标
		UMImage umimage = new UMImage(this, R.drawable.logo);
		
		//微信好友分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// Each platform gets its own content object on the shared controller; friends, QQ and
		// QZone use shareTitle as the title, while the circle uses shareContent_url.
		weixinContent.setShareContent(getResources().getString(R.string.shareContent_url));
		weixinContent.setTitle(getResources().getString(R.string.shareTitle));
		weixinContent.setTargetUrl(getResources().getString(R.string.shareWeb));;
		weixinContent.setShareMedia(umimage);
		mController.setShareMedia(weixinContent);
	
		//微信朋友圈分享
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(getResources().getString(R.string.shareContent_url));
		//设置朋友圈title
		circleMedia.setTitle(getResources().getString(R.string.shareContent_url));
		circleMedia.setTargetUrl(getResources().getString(R.string.shareWeb));
		circleMedia.setShareMedia(umimage);
		mController.setShareMedia(circleMedia);
		
		//QQ好友分享
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(getResources().getString(R.string.shareContent));
		qqShareContent.setTargetUrl(getResources().getString(R.string.shareWeb));
		qqShareContent.setTitle(getResources().getString(R.string.shareTitle));
		qqShareContent.setShareMedia(umimage);
		mController.setShareMedia(qqShareContent);
		
		//QQ空间分享
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(getResources().getString(R.string.shareContent));
		qzone.setTargetUrl(getResources().getString(R.string.shareWeb));
		qzone.setTitle(getResources().getString(R.string.shareTitle));
		qzone.setShareImage(umimage);
		mController.setShareMedia(qzone);
		
		//短信分享
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(getResources().getString(R.string.shareContent_url));
		// SMS carries only text, with no title, link or image.
		mController.setShareMedia(sms);
	}
	
	/**
	 * 配置分享平台参数</br>
	 */
	private void configPlatforms() {
		// 添加QQ平台
		addQQQZonePlatform();
		//添加短信分享方式
		addSMS();
        //添加微信、微信朋友圈分享方式
		addWXPlatform();
	}
	
	/**短信分享**/
	private void addSMS() {
		  // Registers SMS as a share channel without any app credentials.
		  SmsHandler smsHandler = new SmsHandler();
		  smsHandler.addToSocialSDK();
	}
	
	/**
	 * @功能描述 : 添加QQ/QZone平台支持.
	 *            参数说明：参数一：上下文；参数二： QQ AppId；参数三：QQ appkey
	 */
	private void addQQQZonePlatform() {
		
		// 添加QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		// The target URL is the same shareWeb page the share content links to.
		qqSsoHandler.setTargetUrl(getResources().getString(R.string.shareWeb));
		qqSsoHandler.addToSocialSDK();

		// 添加QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.setTargetUrl(getResources().getString(R.string.shareWeb));
		qZoneSsoHandler.addToSocialSDK();

	}
	
	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		
		// 添加微信
		UMWXHandler wxHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
		// The second handler differs only by this flag, which makes it post to the circle instead
		// of to a friend chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 显示pop
	 * @param view
	 */
	private void showPopWindow(View view) {
		LayoutInflater layoutInflater = LayoutInflater
				.from(getApplicationContext());
		// A new view and popup are built on every show; the previous popup is dropped by the
		// cancel or share paths.
		popview = layoutInflater.inflate(R.layout.pop_sharedboard, null);
		bindPopView();
		popupWindow = new PopupWindow(popview,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style); 
		popupWindow.update();
		// A background drawable is set so that touches outside the popup can dismiss it, which
		// triggers the listener below.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		// 设置监听，主要在于当消失的时候将背景恢复
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.7 dimming that bindPopView applied, whatever path dismissed the
				// popup.
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * 处理pop中显示的view
	 */
	private void bindPopView() {
		shared_cancelBtn = (Button) popview.findViewById(R.id.shared_cancelBtn);
		shared_gridview = (GridView) popview.findViewById(R.id.shared_gridview);
		shared_cancelBtn.setOnClickListener(this);

		WindowManager wm = this.getWindowManager();
		android.view.WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		// Dims the whole activity window while the popup is up.
		params.alpha = 0.7f;
		getWindow().setAttributes(params);
		int width = wm.getDefaultDisplay().getWidth();
		// Three columns across the screen; a 1080-pixel display gives 360-pixel columns.
		int itemWidth = width / 3;
		shared_gridview.setColumnWidth(itemWidth);

		m_adapter = new SharedGridViewAdapter(this,
				Shared_GridInfo.list_shared_img,
				Shared_GridInfo.list_shared_title);
		shared_gridview.setAdapter(m_adapter);

		shared_gridview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 进入分享界面
				SHARE_MEDIA platform = mPlatformsMap
						.get(Shared_GridInfo.list_shared_title[position]);
				// The grid position indexes the shared title array, and that title is looked up in
				// mPlatformsMap to choose the platform to post to.
				UMSocialService controller = mController;
				controller.postShare(SettingActivity.this, platform,
						mShareListener);
			}
		});
	}
	
	/**
	 * Filled in onCreate on every creation, including a restore from saved state.
	 */
	Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	
	private void initPlatformMap() {

		// Keys must match the titles in Shared_GridInfo exactly, since item clicks look platforms
		// up by title.
		mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("短信", SHARE_MEDIA.SMS);
		mPlatformsMap.put("QQ好友", SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);

	}
	
	/**
	 * 分享
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// Closes the popup after any completed share, whatever the status code.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}

	};
	
	@Override
	protected void onDestroy() {
		// The service is unbound before super.onDestroy, mirroring bindService in onCreate.
		unbindService();
		super.onDestroy();
	}
}
