/*
 * Bootstraps the app process and handles the session lifecycle around it. onCreate sets up the
 * static context holders, analytics, crash reporting and the SQLCipher native libraries, then
 * loads the shell session and points HttpRemoter at its endpoints. If a user who is still logged
 * in is remembered, it opens the store database; handleLoginResponse does the same after a fresh
 * login and records who logged in. Database setup runs only in the main process, whose name equals
 * the package name, and always goes through initDatabase.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.dao.DatabaseManager;
import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CrashReporter;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.LogUtil;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.ChatBottomMenuItem;
import com.dornemex.eas.eclite.cache.ContactTypeCacheItem;
import com.dornemex.eas.eclite.cache.DepartmentTypeCacheItem;
import com.dornemex.eas.eclite.cache.DraftCacheItem;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.InviteCacheItem;
import com.dornemex.eas.eclite.cache.LocalAppCacheItem;
import com.dornemex.eas.eclite.cache.MsgAttachCacheItem;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.MsgUnreadCacheItem;
import com.dornemex.eas.eclite.cache.NewColleaguesCacheItem;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PortalAppCacheItem;
import com.dornemex.eas.eclite.cache.PublicAccountCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cache.SignRemindNewCacheItem;
import com.dornemex.eas.eclite.cache.TagCacheItem;
import com.dornemex.eas.eclite.cache.TagRingCacheItem;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.PathConfig;
import com.dornemex.emp.api.HomePageResponse;
import com.dornemex.emp.shell.prefs.AppMetaConfig;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.io.FileUtils;

public class EContactApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static EContactApplication instance;

    public static boolean debugEnabled = false;
    public static List<Activity> activities = new ArrayList<Activity>();
    public static String deviceId;

    public static EContactApplication getInstance() {
        return instance;
    }

    private Agora agora = null;
    /**
     * Activity visibility is one process-wide flag kept in AppSession; these three methods only
     * write and read that flag.
     */
    public static void markActivityHidden() {
        LogUtil.debug("melvenix", "activityVisible set false");
        AppSession.activityVisible = false;
    }

    public static void markActivityVisible() {
        LogUtil.debug("melvenix", "activityVisible set true");
        AppSession.activityVisible = true;
    }

    public static boolean isActivityVisible() {
        return AppSession.activityVisible;
    }

    /**
     * Called once, as the last step of onCreate, so the cleanup thread starts after the cache
     * directory exists.
     */
    private void startWorkerThread() {
        new ApplicationCacheCleanThread(this).start();
    }

    /**
     * Creates the headers directory and any missing parents. An existing directory is left
     * untouched.
     */
    private void ensureCacheDirectory() {
        File dir = new File(PathConfig.getHeadersPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Builds the store layer from scratch. It resets and clears StoreManager, sets the file name
     * and schema version, registers every cache item type, then instantiates the store and the
     * database helper.
     */
    public static void initDatabase(Context context) {
        StoreManager.reset();

        // Start time for the elapsed-milliseconds figure logged after setup finishes.
        long t = SystemClock.uptimeMillis();
        DebugLog.info("EMP", "Init Database begin..."); //$NON-NLS-1$
        StoreManager.setDbName(PathConfig.getDbFileName());
        // This version number must match the one passed to Cache.saveCacheDbVersion below, since
        // both describe the same schema.
        StoreManager.setDbVersion(115);
        // Clearing before registerAll leaves the registry holding exactly the types listed here,
        // even when this method runs a second time in one process.
        StoreManager.clear();
        StoreManager.registerAll( // 注册要使用的store类型
                DraftCacheItem.DUMY,
                GroupCacheItem.DUMY,
                MsgCacheItem.DUMY,
                ParticipantCacheItem.DUMY,
                PersonCacheItem.DUMY,
                InviteCacheItem.DUMY,
                PublicGroupCacheItem.DUMY,
                MsgAttachCacheItem.DUMY,
                NewColleaguesCacheItem.DUMY,
                LocalAppCacheItem.LOCAL_APP_CACHE_DATA,
                PortalAppCacheItem.PORTAL_APP_CACHE_DATA,
                PublicAccountCacheItem.DUMY,
                ContactTypeCacheItem.DUMY,
                DepartmentTypeCacheItem.DUMY,
                TodoMsgStatusCacheItem.DUMY,
                MsgUnreadCacheItem.DUMY,
                TagRingCacheItem.DUMY,
                TagCacheItem.DUMY,
                ChatBottomMenuItem.DUMY,
                SignRemindNewCacheItem.DUMY);
        // Called only to create the singleton once name, version and registrations are set. The
        // return value is not needed.
        StoreManager.getInstance();// 实例化数据库存储管理类
        DatabaseManager.getHelper();
        Cache.saveCacheDbVersion(115);
        DebugLog.info("EMP", "Init Database ok! costed:" + (SystemClock.uptimeMillis() - t) + "ms");
    }

    /**
     * Holds the application context from onCreate onward and is null before then.
     */
    public static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    /**
     * Instance entry point used by both onCreate and handleLoginResponse.
     */
    public void initDatabaseNow() {
        initDatabase(this);
    }

    /**
     * A failure to clean the local directory does not stop the later steps. An IOException from
     * the files directory skips the account preferences.
     */
    public void clearAppData() {
        ShellSession session = ShellSession.getInstance();
        try {
            FileUtils.cleanDirectory(new File(session.getLocalDir()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.cleanDirectory(getFilesDir());
            // Runs only if cleaning the files directory did not throw.
            ShellPreferences2.getInstance().clearAccountData(session.getAccountId());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the entry whose pid equals this process's pid among the running app processes. It
     * returns null when no entry matches.
     */
    public String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Only HomePageResponse is handled. Any other response type leaves all state unchanged.
     */
    public void handleLoginResponse(BaseResponse2 response) {
        if (response instanceof HomePageResponse) {
            // 解析、保存CurrentUser对象
            HomePageResponse.ExtraData extraData = ((HomePageResponse)response).getExtraData();
            // Without extra data, CurrentUser is not re-parsed and the id below comes from
            // whatever CurrentUser already holds.
            if (extraData != null) {
                CurrentUser.parse(this, extraData.rawExtraData);
            }

            ShellSession session = ShellSession.getInstance();
            String personId = CurrentUser.get().id;
            String lastUserPersonId = Cache.getLastLoginUserName();
            DebugLog.info("dalvikvm-T9", "last3gNO---" + Cache.getLast3gNo());
            DebugLog.info("dalvikvm-T9", "CurCust3gNo---" + CurrentUser.get().open_eid);
            DebugLog.info("dalvikvm-T9", "personId---" + personId);
            DebugLog.info("dalvikvm-T9", "lastUserPersonId---" + lastUserPersonId);

            // Set before the blank-id check, so it becomes true even when no person id is
            // available.
            AppGlobals.isRunning = true;

            if (!StringUtil.isBlank(personId)) {
                AppGlobals.userName = personId;
                AppGlobals.userOpenId = CurrentUser.get().openId;
                // The stored value is the open id followed directly by the enterprise id, e.g.
                // "u1" and "e9" give "u1e9".
                ShellPreferences.getInstance().putString("switch_company_current",
                        AppGlobals.userOpenId + CurrentUser.get().open_eid);
                // 当前机器上当前应用已登录过的用户
                String Login_Personid_list = ShellPreferences.getInstance().getString("Login_Personid_list");
                // A comma-separated history. Ids are appended without a duplicate check, so "a,b"
                // followed by a login as "a" becomes "a,b,a".
                if (StringUtil.isBlank(Login_Personid_list)) {
                    ShellPreferences.getInstance().putString("Login_Personid_list", personId);
                } else {
                    ShellPreferences.getInstance().putString("Login_Personid_list",
                            Login_Personid_list + "," + personId);
                }

                String processName = getCurrentProcessName(this);
                DebugLog.info("EMP", "CurProcessName:" + processName); //$NON-NLS-1$
                // Secondary processes of the app skip opening the database; only the main process
                // does it.
                if (getPackageName().equals(processName)) {
                    initDatabaseNow();
                }
            }
            // Saved even when personId is blank, which overwrites the previously remembered user.
            Cache.saveLastLoginUserName(personId); // 保存当前新登录的用户名id
            Cache.saveLast3gNo(session.getAccountId());
        }
    }

    /**
     * "en" selects English and "zh" selects Simplified Chinese. Any other value, null included,
     * reuses the current default. Because Locale.setDefault runs each time, calling with "fr"
     * after "en" keeps English.
     */
    public void setLanguage(String lang) {
        Resources resources = this.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Locale locale;
        if ("en".equals(lang)) {
            locale = Locale.ENGLISH;
        } else if ("zh".equals(lang)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.getDefault();
        }
        config.locale = locale;
        Locale.setDefault(locale);
        resources.updateConfiguration(config, dm);
        // Re-registers the application context after the resource configuration changes.
        AppUtils.setAppContext(this);
    }

    @Override
    public void onCreate() {
        // The DNS check runs before super.onCreate and is skipped when no network is connected.
        if (NetworkStateReceiver.isNetworkConnected()) {
            HttpRemoter.checkDns();
        }
        super.onCreate();
        mContext = getApplicationContext();
        instance = this;
        AppUtils.setAppContext(this);
        DeviceInfo.init(this);
        AnalyticsHelper.initAnalytics(this);
        CrashReporter.getInstance().install();
        // The native libraries must be loaded before any encrypted database is opened, which
        // happens later in this method.
        SQLiteDatabase.loadLibs(this);

        // Startup stops with a RuntimeException if the shell session cannot load. The message asks
        // whether the manifest meta-data is configured.
        if (!ShellSession.getInstance()
                .attachContext(this)
                .load()) {
            throw new RuntimeException("初始化应用壳失败,确认AndroidManifest中配置了相关的meta-data？");
        }

        // These must follow the session load, because the endpoints come from the loaded session.
        HttpRemoter.setCloudUrl(ShellSession.getInstance().getMcloudEndpoint());
        HttpRemoter.setOpenUrl(ShellSession.getInstance().getOpenEndpoint());
        ShellPreferences.getInstance().loadLatestCustomerNo();

        // Restores the user remembered from the last login. The database is opened only if
        // SessionUtils also reports an active login.
        String currentLoginPersonId = Cache.getLastLoginUserName();
        if (!StringUtil.isBlank(currentLoginPersonId)) {
            AppGlobals.userName = currentLoginPersonId;
            if (SessionUtils.isLogin()) {
                AppGlobals.userOpenId = CurrentUser.get().openId;
                String processName = getCurrentProcessName(this);
                DebugLog.info("EMP", "CurProcessName:" + processName); //$NON-NLS-1$
                if (getPackageName().equals(processName)) {
                    initDatabaseNow();
                }
            }
        }

        AppMetaConfig.getInstance()
                .withContext(this)
                .ensureLoaded();

        // Remoters are set up only if a network is connected at startup.
        if (NetworkStateReceiver.isNetworkConnected()) {
            HttpRemoter.initRemoters();
        }
        // Must precede startWorkerThread so the cleanup thread finds the headers directory in
        // place.
        ensureCacheDirectory(); // 初始化缓存目录
        startWorkerThread();

    }
}
