/*
 * Serves as the process-wide application object. In the main process only, it sets up analytics
 * channel, networking, database, image loading, push, video auth and streaming, and then chat
 * through a deferred handler message. It also keeps the signed-in session in memory: ids, token,
 * cached server responses and profile-completeness flags, which screens read through getInstance.
 * Its directory helpers build paths under an "Enterprise" folder on the storage path SDCardScanner
 * reports, creating any missing folders on each call. Per-user folders follow the current userid
 * field, so they move under the root when clear() empties it.
 */
package com.enterprise.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.duanqu.qupai.upload.AuthService;
import com.duanqu.qupai.upload.QupaiAuthListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.enterprise.app.R;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.AdlistItem;
import com.enterprise.protocol.response.BaseResponse;
import com.enterprise.protocol.response.GetCompanyrzResponse;
import com.enterprise.protocol.response.GetEnterprisePageResponse;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.protocol.response.GetvideoresumeResponse;
import com.enterprise.protocol.response.ShowResumeResponse;
import com.enterprise.qupai.Contant;
import com.enterprise.sql.DBManager;
import com.enterprise.sql.utils.UploadCacheUtil;
import com.enterprise.util.L;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.SDCardScanner;
import com.hx.im.CallReceiver;
import com.mcxiaoke.packer.helper.PackerNg;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pili.pldroid.streaming.StreamingEnv;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class XtApplication extends MultiDexApplication {
    private static String TAG = XtApplication.class.getSimpleName();
    /**
     * Set only in onCreate of the main process, so getInstance returns null in other processes and
     * before onCreate.
     */
    private static XtApplication sInstance;

    private static String DATABASE_NAME="db_enterprise.db";
    public static boolean isFirst_D=true;
    public static boolean closeCircle=true;

    /**
     * Stays 1, with an empty version name, if the package info lookup fails.
     */
    public int localVersion = 1;
    private String localVersionName = "";

    /**
     * Default city until setCity is called.
     */
    private String city = "武汉";
    private String ftpip="";

    private int isAdamin = 0;


    private String userid="";
    private String tokenid="";
    private String companyId = "";
    private GetUserInfoResponse mUserInfo = null;
    private GetEnterprisePageResponse enterpriseInfo = null;
    private ShowResumeResponse mShowResumeResponse = null;
    private GetvideoresumeResponse mGetvideoresumeResponse = null;
    private GetCompanyrzResponse companyrzResponse = null;

    private int hmsg = 0;
    /**
     * Loaded in onCreate from the "istots" preference, defaulting to true; setToTS changes only
     * the in-memory value.
     */
    private boolean toTS = true;

    public boolean isVideoCalling=false;

    boolean isCompleteCompany = false;
    boolean isCompleteUser = false;
    boolean isCompleteResume = false;
    /**
     * The chat-login flag is left unchanged by clear().
     */
    boolean isLoginEMChat = false;

    public int isEmpty = 0;

    private int isRz = 0;

    private ArrayList<AdlistItem> adslist;
    private String openfireip;
    private int openfireport;


    private CallReceiver callReceiver;


    public int getIsAdamin() {
        return isAdamin;
    }

    public void setIsAdamin(int isAdamin) {
        this.isAdamin = isAdamin;
    }

    public int getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(int isEmpty) {
        this.isEmpty = isEmpty;
    }

    public boolean isLoginEMChat() {
        return isLoginEMChat;
    }

    public void setIsLoginEMChat(boolean isLoginEMChat) {
        this.isLoginEMChat = isLoginEMChat;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);

        Log.e("Application", "processAppName:" + processAppName);
        // Only initialise in the main app process, not in service processes
        if (processAppName == null || !processAppName.equalsIgnoreCase("com.enterprise.app")) {
            Log.e("Application", "enter the service process!");
            return;
        }
        String market = PackerNg.getMarket(this);
        AnalyticsConfig.setChannel(market);
        L.i(XtApplication.class, "market:" + market);
        // The instance is published before the remaining setup, so code run from the calls below
        // can already use getInstance.
        sInstance = this;

        toTS = PreferenceUtils.getPrefBoolean(this, "istots", true);
        Netroid.init(this);
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            localVersionName = packageInfo.versionName;
            // The version is passed to DBManager before createDatabse calls DBManager.getInstance.
            DBManager.setDatebaseVersion(localVersion);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        createDatabse();

        // Images missing a URL or failing to load show the empty_photo placeholder; RGB_565 uses 2
        // bytes per pixel instead of 4, and each load waits 100 ms first.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100).build();

        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
        // The memory cache holds up to 36 * 1024 * 1024 = 37,748,736 bytes. Three loader threads
        // run at priority NORM_PRIORITY - 2 = 3. LIFO order loads the most recently requested
        // image first. The downloader allows 5 s to connect and 30 s to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(36 * 1024 * 1024))
                .discCacheSize(100 * 1024 * 1024).discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).discCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000))
                .writeDebugLogs().defaultDisplayImageOptions(defaultOptions)
                .build();
        ImageLoader.getInstance().init(config);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // Authentication runs asynchronously; its token reaches Contant.accessToken only when the
        // callback fires.
        initAuth(this.getApplicationContext(), Contant.appkey, Contant.appsecret, Contant.space);



        // The handler was created on the main thread during construction, so chat setup runs on a
        // later pass of the main looper, after onCreate returns.
        mHandler.sendEmptyMessage(0);

        StreamingEnv.init(getApplicationContext());


    }

    private void initAuth(Context context, String appkey, String appsecret, String space) {

        AuthService mAuthService = AuthService.getInstance();
        mAuthService.setQupaiAuthListener(new QupaiAuthListener() {
            @Override
            public void onAuthError(int errorCode, String message) {
                // Auth failures are only logged, and Contant.accessToken keeps whatever value it
                // had.
                Log.e(TAG, "ErrorCode" + errorCode + "message" + message);
            }

            @Override
            public void onAuthComplte(int requestCode, String result) {
                Contant.accessToken = result;
            }
        });
        mAuthService.startAuth(context, appkey, appsecret, space);
    }

    /**
     * Scans running processes for one whose pid matches and returns its name. An exception for one
     * entry is swallowed and the scan goes on to the next; if nothing matches the result is null.
     * The label lookup's result is discarded.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
                            PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files so that classes outside the primary dex can be resolved.
        MultiDex.install(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Returns the static instance from onCreate; it may be null, as described on sInstance.
     */
    public static synchronized XtApplication getInstance() {
        return sInstance;
    }

    public int getVersionCode() {
        return localVersion;
    }

    public String getVersionName() {
        return localVersionName;
    }

    public String getDBName() {
        // The database file sits directly in the storage root, e.g.
        // <storage>/Enterprise/db_enterprise.db.
        return getRootDir() + File.separator + DATABASE_NAME;
    }

    /**
     * An empty or null userid maps to the root itself; otherwise the per-user folder is created if
     * needed, e.g. userid "42" gives <storage>/Enterprise/42.
     */
    public String getUserDir(String userid) {
        if (TextUtils.isEmpty(userid)) {
            return getRootDir();
        } else {
            File file = new File(getRootDir() + File.separator + userid);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getAbsolutePath();
        }
    }
    public String getTmpImagepath(){
        // Like the helpers below, this reads the userid field, so with no user set the folder is
        // created under the root.
        File mFile = new File(getUserDir(userid)+ File.separator+"format");
        if (!mFile.exists()){
            mFile.mkdirs();
        }
        return mFile.getAbsolutePath();
    }

    public String getUserImageDir() {
        File mFile = new File(getUserDir(userid) + File.separator + "userimage");
        if (!mFile.exists())
            mFile.mkdirs();
        return mFile.getAbsolutePath();
    }

    public String getCompanyDir() {
        File mFile = new File(getUserDir(userid) + File.separator + "companyimage");
        if (!mFile.exists())
            mFile.mkdirs();
        return mFile.getAbsolutePath();
    }

    public String getVideoImageDir() {
        File mFile = new File(getUserDir(userid) + File.separator + "videoimage");
        if (!mFile.exists())
            mFile.mkdirs();
        return mFile.getAbsolutePath();
    }

    @SuppressLint("SimpleDateFormat")
    public String newOutgoingFilePath() {
        // The timestamp is precise to the millisecond, so two calls within the same millisecond
        // get the same file name.
        SimpleDateFormat OUTGOING_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        String timestamp = OUTGOING_DATE_FORMAT.format(new Date());
        String fileName = getStorageDir(getApplicationContext()) + "/" + File.separator
                    + timestamp + ".mp4";
        return fileName;
    }
    private static File getStorageDir(Context context) {
        File file = new File(SDCardScanner.getInstance().getStoragePath(context), "qupaiVideo");
        // If the folder cannot be created this is only logged, and the path is returned anyway.
        if (!file.exists() && !file.mkdirs()) {
            Log.e("TAG", "Directory not created");
        }
        return file;
    }


    /**
     * Unlike the field-based helpers above, the chat and video folders use the userid argument, so
     * they can target a user other than the current one.
     */
    public String getChatImageDir(String userid) {
        File mFile = new File(getUserDir(userid) + File.separator + "chat/image");
        if (!mFile.exists())
            mFile.mkdirs();
        return mFile.getAbsolutePath();
    }

    public String getChatVideoDir(String userid) {
        File mFile = new File(getUserDir(userid) + File.separator + "chat/video");
        if (!mFile.exists())
            mFile.mkdirs();
        return mFile.getAbsolutePath();
    }

    public String getVideoDir(String userid) {
        File mFile = new File(getUserDir(userid) + File.separator + "video");
        if (!mFile.exists())
            mFile.mkdirs();
        return mFile.getAbsolutePath();
    }

    public String getRootDir() {
        SDCardScanner mCardScanner = SDCardScanner.getInstance();
        // Every path helper builds on this call, which queries the storage path again and creates
        // the root folder if it is missing.
        String rootpath = mCardScanner.getStoragePath(getApplicationContext()) + File.separator + "Enterprise";
        File mFile = new File(rootpath);
        if (!mFile.exists())
            mFile.mkdirs();
        return mFile.getAbsolutePath();
    }

    public String getCameraDefaultDir() {
        SDCardScanner mCardScanner = SDCardScanner.getInstance();
        String rootpath = mCardScanner.getStoragePath(getApplicationContext()) + File.separator +"DCIM/camera";
        File mFile = new File(rootpath);
        if (!mFile.exists())
            mFile.mkdirs();
        return mFile.getAbsolutePath();
    }

    public String getApplicantDir(String appid) {
        // Nests appid under the current user's folder; getWebDataCache adds a webCache folder
        // inside it.
        File file = new File(getUserDir(userid) + File.separator + appid);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public String getWebDataCache(String appid) {
        String webPath = getApplicantDir(appid) + File.separator + "webCache";
        File file = new File(webPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return webPath;
    }

    public void createDatabse() {
        // Obtains the DBManager singleton, then calls deleteAllShow on the upload cache, which
        // happens on every main-process start.
        DBManager.getInstance(this);
        UploadCacheUtil.getInstance(this).deleteAllShow();
    }

    /**
     * One LayoutParams object is shared by every caller, so a change made by one caller is seen by
     * all the others.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }


    public void setCity(String city) {
        this.city = city;
    }
    public String getCity() {
        return city;
    }

    public String getFtpip() {
        return ftpip;
    }

    public void setFtpip(String ftpip) {
        this.ftpip = ftpip;
    }

    public String getOpenfireip() {
        return openfireip;
    }

    public void setOpenfireip(String openfireip) {
        this.openfireip = openfireip;
    }

    public int getOpenfireport() {
        return openfireport;
    }

    public void setOpenfireport(int openfireport) {
        this.openfireport = openfireport;
    }


    public String getTokenid() {
        return tokenid;
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isToTS() {
        return toTS;
    }

    public void setToTS(boolean toTS) {
        this.toTS = toTS;
    }

    public void setEnterpriseInfo(GetEnterprisePageResponse enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }

    public GetEnterprisePageResponse getEnterpriseInfo() {
        return enterpriseInfo;
    }

    public String getCompanyId() {
        // Falls back to the "company_ID" preference when no id is held in memory; setCompanyId
        // writes only the field, not the preference.
        if (!TextUtils.isEmpty(companyId)) {
            return companyId;
        } else {
            String id = PreferenceUtils.getPrefString(this, "company_ID", "");
            return id;
        }
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public GetCompanyrzResponse getCompanyrzResponse() {
        return companyrzResponse;
    }

    public void setCompanyrzResponse(GetCompanyrzResponse companyrzResponse) {
        this.companyrzResponse = companyrzResponse;
    }

    public GetUserInfoResponse getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(GetUserInfoResponse mUserInfo) {
        this.mUserInfo = mUserInfo;

        // Recomputes isCompleteUser from the new user info each time it is set.
        checkinfo(mUserInfo);
    }

    public ArrayList<AdlistItem> getAdslist() {
        return adslist;
    }

    public void setAdslist(ArrayList<AdlistItem> adslist) {
        this.adslist = adslist;
    }

    public boolean isCompleteCompany() {
        return isCompleteCompany;
    }

    public void setCompleteCompany(boolean isCompleteCompany) {
        this.isCompleteCompany = isCompleteCompany;
    }

    public boolean isCompleteUser() {
        return isCompleteUser;
    }

    public void setCompleteUser(boolean isCompleteUser) {
        this.isCompleteUser = isCompleteUser;
    }

    public boolean isCompleteResume() {
        return isCompleteResume;
    }

    public void setCompleteResume(boolean isCompleteResume) {
        this.isCompleteResume = isCompleteResume;
    }

    public int getIsRz() {
        return isRz;
    }

    public void setIsRz(int isRz) {
        this.isRz = isRz;
    }

    public void sethmsg(int h) {
        hmsg = h;
    }

    public int gethmsg() {
        return hmsg;
    }


    public void setResume(ShowResumeResponse mShowResumeResponse) {
        this.mShowResumeResponse = mShowResumeResponse;
    }

    public ShowResumeResponse getResume() {
        return mShowResumeResponse;
    }

    public GetvideoresumeResponse getmGetvideoresumeResponse() {
        return mGetvideoresumeResponse;
    }

    public void setmGetvideoresumeResponse(GetvideoresumeResponse mGetvideoresumeResponse) {
        this.mGetvideoresumeResponse = mGetvideoresumeResponse;
    }

    /**
     * Resets the user session, but leaves tokenid, companyId, companyrzResponse, isRz, isAdamin,
     * adslist and the chat-login flag unchanged.
     */
    public void clear(){
        hmsg = 0;
        userid="";
        mUserInfo = null;
        enterpriseInfo = null;
        mShowResumeResponse = null;
        mGetvideoresumeResponse = null;
        isCompleteUser=false;
        isCompleteResume=false;
        isCompleteCompany=false;
    }

    /**
     * User info counts as complete only with non-empty name, telephone, email and position and a
     * non-zero age; e.g. age 0 sets isCompleteUser false. A resume needs job content, name and
     * city. A null or other response type returns false and changes no flag.
     */
    public boolean checkinfo(BaseResponse response){
        boolean complete = false;
        if(response instanceof GetUserInfoResponse){
            GetUserInfoResponse   userInfo = (GetUserInfoResponse) response;
            if(userInfo!=null){
                if(TextUtils.isEmpty(userInfo.getName())||userInfo.getAge()==0||TextUtils.isEmpty(userInfo.getTelephone())
                        ||TextUtils.isEmpty(userInfo.getEmail())||TextUtils.isEmpty(userInfo.getPosition())){
                    isCompleteUser=false;
                }else {
                    isCompleteUser=true;
                }
                complete=isCompleteUser;

            }
        }
        else if(response instanceof ShowResumeResponse){
            ShowResumeResponse mShowResumeResponse = (ShowResumeResponse) response;
            if(mShowResumeResponse!=null){
                if(TextUtils.isEmpty(mShowResumeResponse.getJobcontent())||TextUtils.isEmpty(mShowResumeResponse.getName())
                        ||TextUtils.isEmpty(mShowResumeResponse.getCity())){
                    isCompleteResume=false;
                }else {
                    isCompleteResume=true;
                }
                 complete=isCompleteResume;
            }
        }
        return complete;
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Auto-login is switched off before init, so chat sign-in needs an explicit login
            // afterwards.
            EMChat.getInstance().setAutoLogin(false);
            EMChat.getInstance().init(XtApplication.this);
            EMChat.getInstance().setDebugMode(true);
            IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
            // The receiver is created once and reused, but each message handled registers it
            // again; only one message is sent, from onCreate.
            if (callReceiver == null) {
                callReceiver = new CallReceiver();
            }

            getApplicationContext().registerReceiver(callReceiver,callFilter);
        }
    };
}
