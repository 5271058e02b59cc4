/*
 * Runs the launch screen. It first checks free storage, then reads the launch extras and stored
 * session values. After that it either lets DeepLinkHandler handle the intent or runs an ad flow,
 * which shows a cached "index" ad with a skip countdown or waits without one. routeByLoginState
 * then chooses between the register or wizard screen, the embedded shell login or extras launch,
 * and the home screen, using flags from AppSettings and credentials from ShellPreferences. The
 * flags adReady and indexShown, the handler and the timer are shared with helper objects that get
 * this activity. readIntentParams must run before init, because init checks the extras it reads.
 */
package com.melvenix.android.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.config.SessionCleaner;
import com.melvenix.android.settings.AdSettings;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.service.CancellableThread;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.update.LegacyPrefs;
import com.melvenix.android.update.LegacyPrefsHandler;
import com.melvenix.android.update.UpdateChecker;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AdCache;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeepLinkHandler;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.LogUtil;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.LoginHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AdItem;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 启动Activity，主要功能为广告的展示，某些情况的跳转处理以及业务系统回调等
 */
public class StartActivity extends KDBaseActivity {
    /**
     * Message code that startAdFlow sends with a 999 ms delay when no index ad is cached and the
     * user is not logged in.
     */
    private static final int MSG_AUTO_COMMIT = 17;

    /**
     * Total length in milliseconds of the skip countdown started when an index ad is cached; with
     * the 100 ms tick interval the timer fires about 35 ticks.
     */
    private static final int DEFAULT_COUNTDOWN = 3500;

    /**
     * Click-through URL of the last accepted index ad, set in onADLoaded; showAd opens it only
     * when it is not empty or null text.
     */
    String adDetailUrl;

    /**
     * Created in startAdFlow and null before that; routeToHome posts to it on one device brand, so
     * that path relies on startAdFlow having run.
     */
    Handler mHandler;

    /**
     * Id returned when the ad load task is queued in startAdFlow.
     */
    private int requestId;

    ImageView adImage;
    ImageView adFullImage;
    private String notificationTargetType;
    TextView countdownText;

    /**
     * Wall-clock milliseconds at which onCreate set the layout; stays 0 on the low-storage exit
     * path.
     */
    private long startTime = 0;

    /**
     * Values passed in by a calling app; readIntentParams fills them, and each is null when its
     * extra is absent.
     */
    private String source;
    private String thirdToken;
    private String callback;
    private String domainName;
    private String auth;
    private String userName;
    private String password;

    /**
     * Copied from UserPrefs in loadSessionState; a non-empty pair makes routeByLoginState sign
     * requests with OAuth and changes how clearCachedLoginIfMismatch treats a passed user name.
     */
    private String token;
    private String tokenSecret;

    /**
     * Created and started at most once, by startSplashThread.
     */
    private CancellableThread splashThread;

    /**
     * Starts true; startAdFlow sets it false when no ad is cached and the user is logged out, and
     * onActivityResult sets it true again after the ad detail page returns.
     */
    AtomicBoolean adReady = new AtomicBoolean(true);

    /**
     * Set true once no ad has to be shown, either because none is cached or because the ad detail
     * page has returned.
     */
    AtomicBoolean indexShown = new AtomicBoolean(false);

    private View middlePicView;
    /**
     * Stays null when no index ad is cached, which is why showAd checks it before cancelling.
     */
    CountDownTimer countDownTimer;

    // 默认广告占位图，全屏广告时置为0
    int defaultAdImageRes = R.drawable.lauchscreen_img_1080;

    @Override
    public boolean enableUnlock() {
        return false;
    }

    /**
     * Stops at once when storage is low; otherwise it builds the layout, reads extras and session
     * state, and starts the ad flow only when DeepLinkHandler did not handle the launch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        long availableStorage = DeviceInfo.getAvailableStorage();
        // The threshold is 5 × 1024 × 1024 = 5,242,880 in the units that getAvailableStorage
        // returns.
        if (availableStorage < 5 * 1024 * 1024) {
            new StorageFullToastThread(this).start();
            try {
                // The 1.5 s pause gives the toast thread time to show before the process is
                // killed; an interrupt only cuts the wait short.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
            finish();
            // The process is killed right after finish, so nothing after this branch runs on the
            // low-storage path.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } else {
            super.onCreate(savedInstanceState);

            // finish here does not return from onCreate, so the rest of setup still runs for a
            // duplicate launcher instance.
            finishIfDuplicateLauncher();

            setContentView(R.layout.act_start);

            startTime = System.currentTimeMillis();

            initLayout();
            readIntentParams();

            // All three lock flags must hold before the in-duration lock and switch-company flags
            // are both reset.
            if (AppSettings.isSwitchCompany() && AppSettings.isLocked() && AppSettings.isLockInDuration()) {
                AppSettings.setLockInDuration(false);
                AppSettings.setSwitchCompany(false);
            }
            init();

            if (!DeepLinkHandler.handleLaunchIntent(this)) {
                startAdFlow();
            }
        }
    }

    /**
     * Each branch ends by starting or finishing a screen, and the first matching condition wins. A
     * logged-out user goes to register or wizard. A legacy install that is still logged in, or any
     * install that has not failed the upgrade, goes to the intent target. Otherwise shell
     * credentials are set up and the source, token, or home path is chosen.
     */
    final void routeByLoginState() {
        if (!AppSettings.isLogin()) {

            // Marking the cache clear as done while logged out makes a later logged-in launch skip
            // SessionUtils.clearCache.
            AppSettings.setHasClearUpdateUserInfos();

            routeToRegisterOrWizard();
            return;
        }

        if (!AppSettings.hasClearUpdateUserInfos()) {
            SessionUtils.clearCache();
            AppSettings.setHasClearUpdateUserInfos();
        }

        if (!AppSettings.isUpdateTo30()) {
            LegacyPrefsHandler prefsHandler = new LegacyPrefs(this);

            if (((LegacyPrefs) prefsHandler).isNewShortcutChecked()) {
                AppSettings.setCheckShortCut(true);
            }

            // This returns before setUpdateTo30, so while the legacy prefs report a login the
            // upgrade check repeats on every launch.
            if (prefsHandler.isLoggedIn()) {
                routeToIntentTarget();
                return;
            }
            AppSettings.setUpdateTo30();
        }

        // Runs only for logged-in users who got past the legacy check; resetShortcuts itself runs
        // its body once.
        resetShortcuts();

        if (!AppSettings.isUpTo30Failed()) {
            routeToIntentTarget();
            return;
        }

        String openToken = ShellPreferences.getInstance().getOpenToken();
        String serverUrl = ShellPreferences2.getInstance().getServerUrl();
        String customerNo = ShellPreferences.getInstance().getLatestCustomerNo();

        // Both the open token and the server URL are needed to configure HttpRemoter; if either is
        // blank the user is sent to register or wizard.
        if (StringUtils2.isBlank(openToken) || StringUtils2.isBlank(serverUrl)) {
            routeToRegisterOrWizard();
            return;
        }
        HttpRemoter.setEmpServerUrl(serverUrl);
        HttpRemoter.setOpenToken(openToken);
        HttpRemoter.setCustomer3gNo(customerNo);

        if (StringUtils2.isNotEmpty(source)) {
            routeToSourceTarget();
        } else if (StringUtils2.isNotEmpty(token) && StringUtils2.isNotEmpty(tokenSecret)) {
            // The consumer holds the app key and secret plus the user's stored token pair and is
            // set as the NetworkManager signer before routeToHome opens the home screen.
            oauth.signpost.OAuthConsumer consumer = new oauth.signpost.basic.DefaultOAuthConsumer(ServerConfig.oauthKey, ServerConfig.oauthSecret);
            consumer.setTokenWithSecret(token, tokenSecret);
            NetworkManager.getInstance().setSigner(consumer);
            routeToHome();
        } else if (!StringUtils2.isBlank(openToken) && !StringUtils2.isBlank(serverUrl)) {
            // The login flag is cleared before the home screen opens, and this activity is
            // finished right after.
            LoginFlowUtil.getInstance().setLoginFlag(false);
            LoginFlowUtil.getInstance().openHomeMain(StartActivity.this);
            finish();

        } else {
            routeToRegisterOrWizard();
        }
    }

    /*
     * 读取第三方应用传入的参数
     */
    private void readIntentParams() {

        auth = getIntent().getStringExtra("auth");
        source = getIntent().getStringExtra("source");
        thirdToken = getIntent().getStringExtra("third_token");
        callback = getIntent().getStringExtra("callback");
        domainName = getIntent().getStringExtra("domain_name");

        // With the UrlEncoded flag, user name and password are percent-decoded as UTF-8, so
        // "a%40b" becomes "a@b" and "+" becomes a space; without it they are used as passed.
        if (getIntent().getBooleanExtra("UrlEncoded", false)) {
            try {
                userName = URLDecoder.decode(getIntent().getStringExtra("user_name"), "UTF-8");
                password = URLDecoder.decode(getIntent().getStringExtra("password"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            userName = getIntent().getStringExtra("user_name");
            password = getIntent().getStringExtra("password");
        }

        // 不把令牌本身写进日志
        Logger.logDebug("Get param from third party application." + "paramThirdToken ="
                + (thirdToken != null ? "******" : null));
    }

    /**
     * Needs readIntentParams and loadSessionState to have run. Any third-party token clears the
     * session. A passed user name clears it too, unless a stored token pair exists and the name
     * equals the stored account. For example, with a stored pair, account "amy" and user_name
     * "amy", the session is kept; with user_name "bob" it is cleared.
     */
    private void clearCachedLoginIfMismatch() {
        if (StringUtils2.isNotEmpty(thirdToken)) {
            SessionCleaner.clearSession(this);
        }
        if (StringUtils2.isNotEmpty(userName)) {
            if (StringUtils2.isNotEmpty(token) && StringUtils2.isNotEmpty(tokenSecret)) {
                if (!userName.equals(UserPrefs.getUserAccount())) {
                    SessionCleaner.clearSession(this);
                }
            } else {
                SessionCleaner.clearSession(this);
            }
        }
    }

    /**
     * Sends four uninstall broadcasts, two names times two component paths, then creates one fresh
     * shortcut; setting the flag afterwards keeps this from running again.
     */
    private void resetShortcuts() {
        if (!AppSettings.isCheckShortCut()) {
            removeLegacyShortcut(getResources().getString(R.string.kingdee_weibo));
            removeShortcut(getResources().getString(R.string.kingdee_weibo));
            removeLegacyShortcut(getResources().getString(R.string.yunzhijia));
            removeShortcut(getResources().getString(R.string.yunzhijia));
            UiHelper.createShortcut(this);
            AppSettings.setCheckShortCut(true);
        }
    }

    /**
     * fetchAd runs before hasAds. When nothing is cached, the flow goes straight to the wait
     * thread, and logged-out users also get the delayed message. When an ad is cached, the ad load
     * is queued and the 3.5 s skip countdown starts.
     */
    private void startAdFlow() {
        AdCache.fetchAd(this, "index");
        mHandler = new StartHandler(this);
        if (!AdCache.hasAds("index")) {
            indexShown.set(true);
            if (!LoginHelper.isLoggedIn()) {
                adReady.set(false);
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_COMMIT, 999);
            }
            this.startSplashThread();
        } else {
            adReady.set(true);
            requestId = AsyncExecutor.executeDefault(null, new AdLoadCallback(this));
            countDownTimer = new SkipCountDownTimer(this, DEFAULT_COUNTDOWN, 100);
            countDownTimer.start();
        }
    }

    /**
     * Matches only an intent with the MAIN action and LAUNCHER category that opens on top of an
     * existing task, such as tapping the icon while the app's task is already running.
     */
    private void finishIfDuplicateLauncher() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory("android.intent.category.LAUNCHER") && action != null && action.equals("android.intent.action.MAIN")) {
                finish();
            }
        }
    }

    /**
     * Forwards the launch extras to the embedded shell, or opens its login when there are none,
     * and then finishes.
     */
    private void routeToIntentTarget() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ShellUtils.launchEmbeddedWithExtras(this, extras);
        } else {
            ShellUtils.openEmbeddedLogin(StartActivity.this);
        }
        finish();
    }

    private void routeToSourceTarget() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ShellUtils.launchEmbeddedWithExtras(this, extras);
        } else {
            ShellUtils.openEmbeddedLogin(StartActivity.this);
        }
        finish();
    }

    /**
     * With a data URI, each name from CommonUtils.parseQueryParamNames is copied onto the register
     * intent with getQueryParameter's value. Without a URI, a blank stored login name opens the
     * wizard, and otherwise extras or the login go to the shell. The local userName here is the
     * stored one, not the extra.
     */
    private void routeToRegisterOrWizard() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            LogUtil.debug("melvenix", uri.toString());
            Intent intent = ECRegisterActivity.createIntent(StartActivity.this);
            for (String key : CommonUtils.parseQueryParamNames(uri.getQuery())) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
        } else {
            Bundle extras = getIntent().getExtras();

            String userName = ShellPreferences.getInstance().getString("login_user_name");

            if (StringUtils2.isBlank(userName)) {
                startActivity(new Intent(getApplicationContext(), FunctionWizardActivity.class));
            } else if (extras != null) {
                ShellUtils.launchEmbeddedWithExtras(this, extras);
            } else {
                ShellUtils.openEmbeddedLogin(StartActivity.this);
            }

            finish();
        }
    }

    /**
     * Does nothing when UserPrefs has no user, and the activity stays open. A changed version
     * shows the wizard first; otherwise query parameters from a data URI become extras for the
     * home screen.
     */
    private void routeToHome() {
        if (UserPrefs.getUser() != null) {
            if (UiHelper.isVersionChanged()) {
                ActivityNavigator.startActivityAndFinish(StartActivity.this, FunctionWizardActivity.class);
            } else {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    LogUtil.debug("melvenix", uri.toString());
                    Intent intent = new Intent(StartActivity.this, HomeMainFragmentActivity.class);
                    for (String key : CommonUtils.parseQueryParamNames(uri.getQuery())) {
                        intent.putExtra(key, uri.getQueryParameter(key));
                    }
                    startActivity(intent);
                } else {
                    finishIfDuplicateLauncher();
                    LoginFlowUtil.getInstance().openHomeMain(StartActivity.this);
                }

                // On this brand the finish is delayed by 1 s through mHandler instead of happening
                // at once.
                if (Build.BRAND.contains("Meizu")) {
                    mHandler.postDelayed(new FinishRunnable(this), 1000);
                } else {
                    finish();
                }
            }
        }
    }

    private void loadSessionState() {
        notificationTargetType = getIntent().getStringExtra("NOTIFICATION_TARGET_TYPE");
        token = UserPrefs.getToken();
        tokenSecret = UserPrefs.getTokenSecret();
        // Runs after the token pair is copied and before clearCachedLoginIfMismatch reads it.
        AppSession.init(true);
    }

    final void showAd(AdItem ad) {
        if (!StringUtils2.isEmptyOrNullText(adDetailUrl)) {
            // 如果图片正在显示，取消广告的自动倒计时
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Request code 3 brings control back to onActivityResult, which resumes the launch
            // flow.
            UiHelper.openWebUrlForResult(StartActivity.this, adDetailUrl, ad.title, 3);
        }
    }

    final void startSplashThread() {
        // The null check keeps repeated calls, from startAdFlow and onActivityResult, from
        // starting a second wait task.
        if (splashThread == null) {
            splashThread = new AdWaitTask(this);
            splashThread.start();
        }
    }

    private void removeLegacyShortcut(String shortcutName) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        // This component path differs from the one in removeShortcut, so shortcuts made under
        // either path are removed.
        ComponentName comp = new ComponentName(getPackageName(), "com.melvenix.clientactivities.ACT_Start");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp));
        sendBroadcast(shortcut);
    }

    private void removeShortcut(String shortcutName) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        ComponentName comp = new ComponentName(getPackageName(), "com.melvenix.client.activities.ACT_Start");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp));
        sendBroadcast(shortcut);
    }

    private void init() {
        HomeMainFragmentActivity.clearStaticState();

        EContactApplication.deviceId = AnalyticsHelper.getDeviceInfo(this);
        Logger.logInfoWithTag("deviceId", EContactApplication.deviceId);
        // Must come before clearCachedLoginIfMismatch, which compares against the token pair
        // loaded here.
        loadSessionState();

        clearCachedLoginIfMismatch();
    }

    private void initLayout() {
        adImage = (ImageView) findViewById(R.id.iv_ad);
        adFullImage = (ImageView) findViewById(R.id.iv_ad_full);
        countdownText = (TextView) findViewById(R.id.tv_time);
        middlePicView = findViewById(R.id.img_pic_middle);

        // Tapping the countdown text is the skip control.
        countdownText.setOnClickListener(new SkipClickListener(this));
    }

    /*
     * 当广告加载完成时，通知事件
     */
    @com.squareup.otto.Subscribe
    public void onADLoaded(AdItem ad) {
        // Only ads for the "index" location, compared without case, are handled.
        if (ad == null || !"index".equalsIgnoreCase(ad.location)) {
            return;
        }

        // An ad whose key is flagged in AdSettings is ignored.
        if (AdSettings.getAdFlag(ad.key)) {
            return;
        }
        adDetailUrl = ad.detailUrl;
        if (!StringUtils2.isEmptyOrNullText(ad.pictureUrl)) {
            ImageView targetImageView = adImage;
            // A full-screen ad goes to the full image view, and the placeholder is set to 0 so no
            // default launch image shows under it.
            if (ad.bFullScreen) {
                targetImageView = adFullImage;
                adFullImage.setVisibility(View.VISIBLE);
                defaultAdImageRes = 0;
            }

            ImageLoaderUtils.displayBlurred(getApplicationContext(), ad.pictureUrl, targetImageView, defaultAdImageRes,
                    new SplashImageLoadListener(this, ad));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3 is the ad detail page from showAd; on return, the ad counts as shown and ready,
        // and the wait task starts.
        if (requestCode == 3) {
            indexShown.set(true);
            adReady.set(true);
            startSplashThread();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 屏蔽back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the user from leaving the launch screen mid-flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, including when returning from the ad detail page.
        UpdateChecker.checkForceUpdate(EContactApplication.getContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
