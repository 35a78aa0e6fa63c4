/*
 * Shows a full-screen splash with the installed version and points WebServiceUrl at the saved IP
 * and port. If video.mp4 is missing from the app root directory, it copies the bundled video
 * resource there on a background thread. Each onResume requests version info, and the reply
 * arrives in onEventMainThread, where isFirst lets only the first version response, or the first
 * FailedEvent of type 6, take effect. A newer server version opens the update dialog. Every other
 * outcome calls toNextActivity, which waits ELAPSE on a worker thread and then posts to mHandler,
 * and mHandler opens the next screen and finishes the splash.
 */
package com.enterprise.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.enterprise.adapter.StringAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.VersionInfoGetResponse;
import com.enterprise.service.AppService;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.T;
import com.enterprise.webutil.WebServiceUrl;
import com.enterprise.widget.MyListView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class SplashActivity extends BaseActivity {

    private Dialog dialog;
    /**
     * Delay in milliseconds between the end of the version check and leaving the splash, applied
     * by toNextActivity.
     */
    private static final int ELAPSE = 2000;
    private TextView mVersionTxt;
    /**
     * Installed version name, assigned in checkVersion and saved under "version_name" by mHandler
     * just before it leaves the splash.
     */
    private String currentVersion;
    /**
     * onResume requests version info on every resume, so this flag lets only the first response or
     * failure drive the flow and makes later ones return early.
     */
    private boolean isFirst=true;
    private AppService mAppService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mVersionTxt=(TextView)findViewById(R.id.sVersionTv);
        String version = XtApplication.getInstance().getVersionName();
        mVersionTxt.setText("v"+version);
        // Clears "new_version" on each launch, so it only holds a value when onEventMainThread
        // finds a newer version in this run.
        PreferenceUtils.setPrefString(this, "new_version", "");
        // Saved values replace the WebServiceUrl defaults here, in onCreate, which runs before the
        // version request that onResume sends.
        String ip = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
        String port = PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);
        WebServiceUrl.setBaseUrl(ip, port);
        String path= XtApplication.getInstance().getRootDir()+"/video.mp4";
        File file=new File(path);
        // The copy runs only when the file is absent and uses its own thread because streaming a
        // raw resource to disk would block the UI.
        if(!file.exists()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    copyResToSdcard(XtApplication.getInstance().getRootDir());
                }
            }).start();
        }
    }

    /**
     * Finds the raw resources through reflection on R.raw, resolves each field name to a resource
     * id and copies only the one named "video" to name + "/video.mp4" in 20480-byte chunks. Any
     * exception deletes the partial file, so the existence check in onCreate retries the copy on
     * the next launch.
     */
    public void copyResToSdcard(String name) {
        Field[] fields = R.raw.class.getFields();
        for (Field field : fields) {
            try {

                int id = getResources().getIdentifier(field.getName(), "raw", getPackageName());
                if (field.getName().equals("video")) {//动画文件
                    String path = name + "/" + field.getName() + ".mp4";
                    BufferedOutputStream bufEcrivain = new BufferedOutputStream(new FileOutputStream(new File(path)));
                    BufferedInputStream VideoReader = new BufferedInputStream(getResources().openRawResource(id));
                    byte[] buff = new byte[20480];
                    int len;
                    // read returns -1 at end of stream, so the loop stops once len is no longer
                    // positive.
                    while ((len = VideoReader.read(buff))
                            > 0) {
                        bufEcrivain.write(buff, 0, len);
                    }
                    bufEcrivain.flush();
                    bufEcrivain.close();
                    VideoReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Deletes a half-written file so that a truncated video is never taken as already
                // copied.
                if (field.getName().equals("video")) {
                    new File(name + "/video.mp4").delete();
                }
            }
        }
    }
    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
        // The request is asynchronous, and its result comes back as an event handled in
        // onEventMainThread rather than as a return value.
        HttpImpl.getInstance(this).VersionInfoGet(true);
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Created on the main thread, so handleMessage runs on the UI thread even though
     * toNextActivity sends from a worker thread. Without the saved autologin flag it opens
     * PlayVideoActivity, and with it it opens MainActivity and passes autologin=true. finish
     * removes the splash from the back stack.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent();
            boolean autologin = PreferenceUtils.getPrefBoolean(SplashActivity.this, "autologin", false);
            if (!autologin) {
                intent.setClass(SplashActivity.this, PlayVideoActivity.class);
            } else {
                intent.setClass(SplashActivity.this, MainActivity.class);
                intent.putExtra("autologin",true);
            }
            PreferenceUtils.setPrefString(SplashActivity.this, "version_name", currentVersion);
            startActivity(intent);
            SplashActivity.this.finish();
        }
    };

    private void toNextActivity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // wait needs the monitor of the object it is called on, here the Runnable
                    // itself. The wait acts only as a timed sleep, and an interrupt cuts it short
                    // but the message is still sent.
                    synchronized (this) {
                        wait(ELAPSE);
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Builds the update prompt from the new version, a ';'-separated change list and ismust. When
     * ismust is 1 the cancel button is hidden, leaving OK as the only way on. OK opens
     * DOWNLOADAPK_URL through a VIEW intent and finishes. If that URL has no path, it shows a
     * toast and continues to the next screen instead.
     */
    private void showDialog(String newVersion,String comment,int ismust) {
        View view = getLayoutInflater().inflate(R.layout.dialog_version_update, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Not cancelable: a touch outside or Back would run neither button listener and leave the
        // splash open, so the user goes on through one of the buttons.
        dialog.setCancelable(false);
        dialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        // The attributes are applied after show so the dialog spans the full width and is centred.
        window.setAttributes(wl);
        //设置dialog的位置并且铺满屏幕宽度
        TextView version=(TextView)view.findViewById(R.id.versionText);
        version.setText("一见招聘V"+newVersion+"版本正式上线，惊喜，等你发现！");
        MyListView listView=(MyListView)view.findViewById(R.id.commentList);
        ScrollView mScrollview=(ScrollView)view.findViewById(R.id.mScrollView);
        if(TextUtils.isEmpty(comment)){
            mScrollview.setVisibility(View.GONE);
        }else{
            // Example: "Fix A;Fix B" gives two rows. A comment of just ";" splits into an empty
            // array because trailing empty strings are dropped, so the else branch hides the list.
            String[] mDatalist = comment.split(";");
            if(mDatalist!=null && mDatalist.length>0){
                listView.setVisibility(View.VISIBLE);
                StringAdapter mAdapter=new StringAdapter(this,mDatalist);
                listView.setAdapter(mAdapter);
            }else{
                mScrollview.setVisibility(View.GONE);
            }
        }
        TextView mOkButton=(TextView)view.findViewById(R.id.okTxt);
        TextView mCancelBtn=(TextView)view.findViewById(R.id.cancelTxt);
        if(ismust==1){
            mCancelBtn.setVisibility(View.GONE);
        }
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Uri uri = Uri.parse(WebServiceUrl.DOWNLOADAPK_URL);
                // A URL that ends at the host name parses with an empty path and takes the toast
                // branch, so the user still reaches the next screen.
                if(TextUtils.isEmpty(uri.getPath())){
                    T.showShort("抱歉，下载地址不正确，暂时无法更新！");
                    toNextActivity();
                }else{
                    Intent intent  = new  Intent( "android.intent.action.VIEW" , uri);
                    startActivity(intent);
                    // After handing off to the download, the splash finishes without navigating
                    // anywhere else.
                    finish();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                toNextActivity();
            }
        });
    }

    /**
     * Compares version names part by part as numbers, so "1.10" is newer than "1.9". An empty
     * newVersion never counts as newer.
     */
    public boolean checkVersion(String newVersion) {
        // Assigned before the empty check, so currentVersion is set even when no newer version is
        // reported.
        currentVersion = XtApplication.getInstance().getVersionName();
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        // Example: "1.2" against "1.2.1" runs three rounds, the missing third part counts as 0,
        // and 1 - 0 > 0 gives true.
        String[] current = currentVersion.split("\\."), next = newVersion.split("\\.");
        for (int i = 0; i < Math.max(current.length, next.length); i++) {
            int d = versionPart(next, i) - versionPart(current, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    /** The number in the i-th part of a version name, 0 if it has none. */
    private static int versionPart(String[] parts, int i) {
        // Non-digits are stripped, so "3beta" counts as 3 and "rc" counts as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof VersionInfoGetResponse) {
            if (!isFirst) {
                return;
            }
            isFirst = false;
            VersionInfoGetResponse response = (VersionInfoGetResponse) event;
            // Only code 0 is read as a valid version reply, and any other code continues straight
            // to the next screen.
            if (response.getCode() == 0) {
                String newVersion = response.getVersionno();
                if (checkVersion(newVersion)) {
                    String downloadUrl = response.getModulepath();
                    PreferenceUtils.setPrefString(this, "new_version", newVersion);
                    // The server's download path replaces DOWNLOADAPK_URL only when it is present,
                    // otherwise the existing value stays in place.
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        WebServiceUrl.DOWNLOADAPK_URL = downloadUrl;
                    }
                    showDialog(newVersion,response.getComments(),response.getIsmust());
                } else {
                    toNextActivity();
                }
            } else {
                toNextActivity();
            }
        }
        if (event instanceof FailedEvent) {
            FailedEvent failedEvent = (FailedEvent) event;
            // Only failures of type 6 end the splash here, and FailedEvents of other types are
            // ignored by this activity.
            if (failedEvent.getType() == 6) {
                if (!isFirst) {
                    return;
                }
                isFirst = false;
                T.showShort("获取版本信息失败，请检查网络！");
                toNextActivity();
            }
        }
    }
}
