/*
 * Android application object that starts app-wide services and keeps the logged-in session for the
 * manager app. onCreate publishes the shared instance and gives WebView its own data directory in
 * secondary processes. It then runs init(), which sets up the database, analytics, the Retrofit
 * ServerAPI and the image picker, and restores token and ids from saved preferences, before
 * configuring QQ and WeChat sharing. Session ids live in fields where 0 means not loaded; getters
 * reload them from PreferencesUtils, initLoginUser writes them to memory and both preference
 * stores, and exit() wipes them. The AppSettingOption getters read either this single-class
 * session or a multi-class holder, chosen by the static fromMultiClass flag.
 */
package com.open.face2facemanager.business.baseandcommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.garmelix.F2fEaseHelper;
import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.view.CropImageView;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.ACache;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.open.face2facecommon.CommonApplication;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.NetCourseDetailItem;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.courses.ActivitysForwardListener;
import com.open.face2facemanager.business.courses.CourseForwardListener;
import com.open.face2facemanager.business.courses.NetCourseForwardListener;
import com.open.face2facemanager.business.main.SplashActivity;
import com.open.face2facemanager.business.user.MobileLoginActivity;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.open.live.base.model.TIMUserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.Serializable;
import java.util.List;

/**
 * Registers itself as the AppSettingOption in init(), so code that reaches BaseApplication for
 * login, ids, picker mode or click routing ends up in the overrides below.
 */
public class TApplication extends CommonApplication implements BaseApplication.AppSettingOption {

    /**
     * Set by initImagePicker() during init() and reconfigured by changePickerModeAndClear(); null
     * until init() has run.
     */
    private ImagePicker imagePicker;
    public List<PhotoWallBean> photoWallBeenList=null;
    public String faceURL;
    /**
     * userId, clazzId and organizationId use 0 to mean not loaded, which makes their getters fall
     * back to PreferencesUtils.
     */
    public long userId;
    public long clazzId;
    public long organizationId;
    public String token;
    public UserBean loginbean;
    /**
     * Static and built in initHttpClient(); getServerAPI() returns null before that runs.
     */
    private static ServerAPI serverAPI;
    public static Gson gson = new Gson();
    /**
     * Cached by getGroupImId() and initLoginUser(); an empty value forces a reload from the saved
     * ClassEntity.
     */
    private String groupImId;
    private boolean showToast;
    private List<CoursesBean> mCoursesList;
    private int systemBanned;
    /**
     * Set through setServceTime(); while empty, getServceTime() falls back to the device clock.
     */
    private String mServceTime;//服务器时间
    public String mobileCode = "";
    private String mLiveSurplusTime;
    private boolean mIsVip; // 是否是VIP用户
    public static String  packageName;


    @Override
    public void onCreate() {
        // The instance is assigned before init() so getInstance() already returns this object to
        // any code that runs during initialisation.
        super.onCreate();
        this.instance = this;
        adapterWebAndroidP();
        init();
        initUmeng();
    }

    /**
     * Android P中使用了WebView后需要添加一段代码
     */
    private void adapterWebAndroidP() {
        // From API 28 WebView data cannot be shared between processes, so each secondary process
        // gets a directory suffix equal to its process name.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName();
            String packageName = "com.open.face2facemanager";
            // The main process, whose name equals the package name, keeps the default WebView
            // directory.
            if (!packageName.equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void initUmeng() {

        // Share keys come from string resources, and both platforms use the app's FileProvider
        // authority for passing files.
        PlatformConfig.setQQZone(getString(R.string.shareQQId),getString(R.string.shareQQKey));
        PlatformConfig.setQQFileProvider("com.open.face2facemanager.fileprovider");

        PlatformConfig.setWeixin(getString(R.string.shareWeixinId),getString(R.string.shareWeixinSecret));
        PlatformConfig.setWXFileProvider("com.open.face2facemanager.fileprovider");
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    /**
     * In-memory multi-class session; when it is null, the getMulti* getters read the holder saved
     * by PreferencesHelper instead.
     */
    public static MultiClassHolder multiClassHolder;
    /**
     * Chooses which session the AppSettingOption getters report; exit() resets it to false.
     */
    public static boolean fromMultiClass = false;

    /**
     * 初始化application相关配置
     */
    public void init() {

        LogUtil.isDebug = false;
        ActiveAndroid.initialize(this);

        this.setAppSettingOption(this);
        // Static copy of the package name, filled here so it is available once init() has run.
        packageName=this.getPackageName();
        // 友盟
        UMConfigure.preInit(this,"","");
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        //init http client
        initHttpClient();

        // The notifier may not exist yet, so the unread-notification refresh is skipped when it is
        // null.
        if (F2fEaseHelper.getInstance().getNotifier() != null) {
            F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
        }
        initImagePicker();

    }

    public ClassEntity getCurrentClazz() {
        return PreferencesHelper.getInstance().getBean(ClassEntity.class);
    }

    public String getGroupImId() {
        // Reads the saved ClassEntity only when nothing is cached; later calls return the cached
        // id until it is cleared or replaced.
        if (TextUtils.isEmpty(groupImId)) {
            ClassEntity classEntity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
            groupImId = classEntity.clazzGroupImid;
        }
        return groupImId;
    }

    private void initF2fEaseHelper() {
        F2fEaseHelper.getInstance().init(TApplication.instance);
    }

    public void initHttpClient() {
        serverAPI = HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class);
        // Both beans are read before the login check so loginbean is filled even when the user is
        // logged out.
        loginbean = PreferencesHelper.getInstance().getBean(UserBean.class);
        ClassEntity sp_classEntity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
        if (PreferencesHelper.getInstance().isLogin()) {
            if (loginbean != null) {
                // The fields are assigned in order, so if reading the class entity throws, token
                // and userId are already set and clazzId and organizationId keep their old values;
                // the exception is only printed.
                try {
                    this.token = loginbean.getToken();
                    this.userId = loginbean.getIdentification();
                    this.clazzId = sp_classEntity.identification;
                    this.organizationId = sp_classEntity.organizationId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serialises the current class id, mini avatar, the given live role, the user role and the
     * user id into one JSON string with the shared Gson.
     */
    public String getTimUserFaceURL(String LiveRole) {
        TIMUserInfo timUserInfo = new TIMUserInfo();
        timUserInfo.setClazzId(getClassId());
        timUserInfo.setFaceURL(getUserMiniAvatar());
        timUserInfo.setLiveRole(LiveRole);
        timUserInfo.setSxbRole(getUserRole());
        timUserInfo.setUserId(Long.toString(getUserId_2()));
        String userInfo = gson.toJson(timUserInfo);
        return userInfo;
    }

    public String getEmoid() {
        // Joins class id and user id with a dot, e.g. class 12 and user 345 give "12.345";
        // getClazzId() may call exit() first.
        return getClazzId() + "." + getUserId_2();
    }

    public long getUserId_2() {
        // A zero field is refilled from PreferencesUtils; if that is also 0, the method still
        // returns 0.
        if (userId == 0) {
            userId = PreferencesUtils.getInstance().getUserId();
        }
        return userId;
    }

    public long getClazzId() {
        // Example: memory 0 and preferences 0 while the login flag is set makes the method call
        // exit() and return 0; when logged out it returns 0 with no side effect.
        if (clazzId == 0) {
            clazzId = PreferencesUtils.getInstance().getClazzId();
            if (clazzId == 0) {
                if (PreferencesHelper.getInstance().isLogin()) {//已登录但clazzId仍为0时需要重新登陆
                    exit();
                }
            }
        }
        return clazzId;
    }

    public void setClazzId(long _clazzId) {
        this.clazzId = _clazzId;
    }

    public long getOrganizationId() {
        if (organizationId == 0) {
            organizationId = PreferencesUtils.getInstance().getOrganizationId();
        }
        return organizationId;
    }

    /**
     * 初始化的配置信息
     */
    private void initImagePicker() {
        // Defaults are camera button shown, rectangular crop with an 800x800 px frame, 1000x1000
        // px output and at most 9 images.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setCrop(true);//裁切
        imagePicker.setSaveRectangle(true);//裁切宽高比
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁切样式为矩形
        imagePicker.setFocusWidth(800);//裁切框的宽度。单位像素
        imagePicker.setFocusHeight(800);//裁切框的高度。单位像素
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    public void changePickerModeAndClear(boolean ismulti, int count) {
        // Clears the current selection before switching mode; multi-select turns cropping off and
        // single-select turns it on.
        imagePicker.clear();
        imagePicker.setMultiMode(ismulti);//单选或者多选
        imagePicker.setCrop(!ismulti);//单选时 裁剪
        imagePicker.setSelectLimit(count);//设置选择图片的最大数量
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }

    public static ServerAPI getServerAPI() {
        return serverAPI;
    }

    public static TApplication getInstance() {
        return (TApplication) TApplication.instance;
    }

    @Override
    public void exit() {
        // Activities are finished first, then the member record is saved, then the caches,
        // preferences, IM state and in-memory fields are cleared in that order.
        finishAll();
        // Reads the field directly; calling getClazzId() here could re-enter exit() while the
        // login flag is still true.
        long id = getInstance().clazzId;
        // Records the class being left with 0 and the current time, using the class id before it
        // is reset below.
        DBManager.saveMemberRecord(id, 0, DateUtil.getTime4Millions());
        ACache.get(this).clear();
        PreferencesHelper.getInstance().clearBean(UserBean.class);
        PreferencesHelper.getInstance().clearBean(ClassEntity.class);
        PreferencesHelper.getInstance().saveLogin(false);
        PreferencesHelper.getInstance().saveToken(null);
        PreferencesHelper.getInstance().saveMemberListVersion(0);
        PreferencesHelper.getInstance().putVerification(null);
        TApplication.getInstance().mobileCode=null;
        PreferencesUtils.getInstance().saveOrganizationId(0);
        PreferencesUtils.getInstance().saveClazzId(0);
        PreferencesUtils.getInstance().saveUserId(0);
        // Resetting the flag and removing the saved multi-class data sends later id and token
        // lookups back to the single-class session.
        TApplication.fromMultiClass = false;
        PreferencesHelper.getInstance().removeMultiClassCount();
        PreferencesHelper.getInstance().removeMultiClassLoginInfo();
        PreferencesHelper.getInstance().removeMultiClassUid();

        CommonApplication.getInstance().deInitWorkerThread();
        TimImUtils.INSTANCE.logout(null);

        // Fields are zeroed last, so the getters report no session only after every store has been
        // wiped.
        userId = 0L;
        token = null;
        clazzId = 0L;
        organizationId = 0L;

        EaseUserUtils.clearCache();
    }

    /**
     * bean and clazz must both be non-null: the null check guards only groupImId, while the lines
     * below dereference both.
     */
    public void initLoginUser(UserBean bean, ClassEntity clazz) {

        if (clazz != null) {
            groupImId = clazz.clazzGroupImid;
        }

        PreferencesHelper.getInstance().saveBean(clazz);
        PreferencesHelper.getInstance().saveBean(bean);
        PreferencesHelper.getInstance().saveLogin(true);
        // Writes through getInstance(), which is this object, so the PreferencesUtils saves below
        // read the values just assigned.
        TApplication.getInstance().userId = bean.getIdentification();
        TApplication.getInstance().token = bean.getToken();
        TApplication.getInstance().clazzId = clazz.identification;
        TApplication.getInstance().organizationId = clazz.organizationId;

        PreferencesUtils.getInstance().saveOrganizationId(organizationId);
        PreferencesUtils.getInstance().saveClazzId(clazzId);
        PreferencesUtils.getInstance().saveUserId(userId);
        // The token saved here is what getToken() returns in single-class mode.
        PreferencesUtils.getInstance().saveToken(token);
        PreferencesUtils.getInstance().saveUserName(bean.getName());
        this.loginbean = bean;
        if (F2fEaseHelper.getInstance().getNotifier() != null) {
            F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
        }
    }

    @Override
    public void startLogin() {
        Intent intent = new Intent(TApplication.this, MobileLoginActivity.class);
        // NEW_TASK is required because the activity is started from the application context;
        // CLEAR_TOP removes activities above an existing login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Starts from the caller's activity, so it joins that task and needs no flags.
     */
    public void startLogin(Activity activity) {
        Intent intent = new Intent(TApplication.this, MobileLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void startWeiHu(String params1) {
        // Passes params1 to the maintenance screen as an extra with the same key.
        Intent sp_intent = new Intent(TApplication.this, MaintenanceActivity.class);
        sp_intent.putExtra("params1", params1);
        sp_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(sp_intent);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();//数据库释放
        // Clears the shared instance after the database is released.
        this.instance = null;
    }

    /**
     * Returns the installed versionCode, or 1 when package info cannot be read.
     */
    public int getVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo != null) {
            return packInfo.versionCode;
        }
        return 1;
    }

    public List<CoursesBean> getCoursesList() {
        return mCoursesList;
    }

    public void setCoursesList(List<CoursesBean> mCoursesList) {
        this.mCoursesList = mCoursesList;
    }

    @Override
    public String getUid() {
        // Multi-class mode takes the id from the holder; otherwise the numeric user id is turned
        // into a string.
        if (fromMultiClass) {
            return getMultiUid();
        } else {
            return getUserId_2() + "";
        }
    }

    @Override
    public String getToken() {
        if (fromMultiClass) {
            return getMultiToken();
        } else {
            // Reads the token from PreferencesUtils each call rather than from the token field.
            return PreferencesUtils.getInstance().getToken();
        }
    }

    @Override
    public String getClassId() {
        if (fromMultiClass) {
            return getMultiClassId();
        } else {
            return getClazzId() + "";
        }
    }

    @Override
    public String getOrgId() {
        if (fromMultiClass) {
            return getMultiOrgId();
        } else {
            return getOrganizationId() + "";
        }
    }

    @Override
    public void onViewClick(Activity activity, View view, Object object) {
        // Routes by runtime type to a new forward listener for courses, activities or net course
        // items; any other object is ignored.
        if (object instanceof CoursesBean) {
            CourseForwardListener courseForwardListener = new CourseForwardListener();
            CoursesBean entity = (CoursesBean) object;
            courseForwardListener.onViewClick(activity, view, entity);
        } else if (object instanceof ActivityBean) {
            ActivitysForwardListener forwardListener = new ActivitysForwardListener();
            ActivityBean entity = (ActivityBean) object;
            forwardListener.onViewClick(activity, view, entity);
        } else if (object instanceof NetCourseDetailItem) {
            NetCourseForwardListener forwardListener = new NetCourseForwardListener();
            NetCourseDetailItem entity = (NetCourseDetailItem) object;
            forwardListener.onViewClick(activity, view, entity);
        }

    }

    @Override
    public String getUserRole() {
        if (fromMultiClass) {
            return getMultiRole();
        } else {
            // Reloads the saved UserBean on every call and overwrites loginbean; returns null when
            // nothing is saved.
            loginbean = PreferencesHelper.getInstance().getBean(UserBean.class);
            if (loginbean != null) {
                return loginbean.getRole();
            }
        }
        return null;
    }

    @Override
    public String getUserName() {
        loginbean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (loginbean != null) {
            return loginbean.getName();
        }
        return null;
    }

    @Override
    public String getUserMiniAvatar() {
        loginbean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (loginbean != null) {
            return loginbean.getMiniAvatar();
        }
        // Returns an empty string instead of null when no user is saved, unlike getUserName().
        return "";
    }

    /**
     * 获取正确系统时间
     */
    @Override
    public String getServceTime() {
        if (TextUtils.isEmpty(mServceTime)) {
            // Falls back to the device's current time in milliseconds when no server time has been
            // set.
            return DateUtil.getCurrentMillis();
        }
        return mServceTime;
    }

    @Override
    public int getImAppId() {
        return PreferencesHelper.getInstance().getImAppId();
    }

    @Override
    public int getSystemBanned() {
        return systemBanned;
    }


    public void setServceTime(String serviceTime) {
        this.mServceTime = serviceTime;
    }

    public String getLiveSurplusTime() {
        if (TextUtils.isEmpty(mLiveSurplusTime)) {
            // Builds a default from the resource string with zero seconds and caches it until a
            // setter replaces it.
            mLiveSurplusTime = getResources().getString(R.string.live_surplus_time, DateUtil.secToTime(0));
        }
        return mLiveSurplusTime;
    }

    public void setLiveSurplusTime(String mLiveSurplusTime) {
        this.mLiveSurplusTime = mLiveSurplusTime;
    }

    public boolean getIsVip()
    {
        return mIsVip;
    }

    public void setIsVip(boolean isVip)
    {
        this.mIsVip = isVip;
    }

    public void setSystemBanned(int systemBanned) {
        this.systemBanned = systemBanned;
    }

    public String getMultiClassId() {
        // Prefers the in-memory holder; otherwise reads the holder saved in preferences, and each
        // getMulti* method follows this same pattern.
        if (multiClassHolder != null) {
            return multiClassHolder.multiClassId;
        } else {
            return PreferencesHelper.getInstance().getClassHolder().multiClassId;
        }
    }

    public String getMultiUid() {
        if (multiClassHolder != null) {
            return multiClassHolder.multiUid;
        } else {
            return PreferencesHelper.getInstance().getClassHolder().multiUid;
        }
    }

    public String getMultiToken() {
        if (multiClassHolder != null) {
            return multiClassHolder.multiToken;
        } else {
            return PreferencesHelper.getInstance().getClassHolder().multiToken;
        }
    }

    public String getMultiRole() {
        if (multiClassHolder != null) {
            return multiClassHolder.multiRole;
        } else {
            return PreferencesHelper.getInstance().getClassHolder().multiRole;
        }

    }

    private String getMultiOrgId() {
        if (multiClassHolder != null) {
            return multiClassHolder.multiOrgId;
        } else {
            return PreferencesHelper.getInstance().getClassHolder().multiOrgId;
        }
    }

    /**
     * Serializable so it can be saved and restored; all five values are kept as strings.
     */
    public static class MultiClassHolder implements Serializable {
        public String multiClassId;
        public String multiRole;
        public String multiUid;
        public String multiOrgId;
        public String multiToken;
    }

    @Override
    public void runLaunchAct(Activity activity) {
        activity.startActivity(new Intent(TApplication.this, SplashActivity.class));
    }

    @Override
    public String getBaseUrl() {
        // Fixed base URL handed to the shared HTTP layer.
        return "https://api.server.example/";
    }

    @Override
    public String getProjectId() {
        return null;
    }

    @Override
    public boolean isRelease() {
        // Always reports a release build.
        return true;
    }

    @Override
    public boolean isStudentApp() {
        // Marks this as the manager app rather than the student app.
        return false;
    }

}
