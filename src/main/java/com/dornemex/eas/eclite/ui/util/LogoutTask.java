/*
 * Runnable that performs the local side of logout on a worker thread. It clears the running flag,
 * shuts down the message service, cookies, push registration, per-account and shell preferences,
 * stored messages, dev-build login data, the session account id and the ad cache. The steps that
 * key data by account id run before the id is blanked, so their order matters.
 */
package com.dornemex.eas.eclite.ui.util;

import android.content.Context;
import android.os.Looper;

import com.melvenix.android.ui.push.PushHelper;
import com.melvenix.android.util.AdCache;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

final class LogoutTask implements Runnable {
    final Context context;

    LogoutTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the thread already has a Looper, so each run needs a fresh
        // thread, as logoutAndSync provides.
        Looper.prepare();
        AppGlobals.isRunning = false;
        // 只要退出就结束这里
        MessageServiceHub.onLogout();
        MessageServiceHub.destroy();

        // 清除web上的Cookie信息
        SessionUtils.clearCookies(this.context);

        PushHelper.resetPushRegistration(this.context);
        PushHelper.cancelPushNotification();

        // 清除 当前用户 相关的 配置项
        ShellSession shellSession = ShellSession.getInstance();
        ShellPreferences2.getInstance().clearAccountData(shellSession.getAccountId());

        // 专门修改 订阅公共号 限定频次 为0
        ShellPreferences2.getInstance().putPrefixedLong(shellSession.getAccountId(), "last_subscribe_public_time", 0L);
        ShellPreferences.getInstance().saveLatestCustomerNo("");
        ShellPreferences.getInstance().putStringAndCommit("switch_company_list", "");
        ShellPreferences.getInstance().putStringAndCommit("switch_company_list_uncount", "");
        // 清除消息
        StoreManager.getInstance().cleanup();

        SessionUtils.logoutIfDevBuild(this.context);

        shellSession.setAccountId("");

        ShellUtils.clearSessionState();

        // 清理广告缓存数据
        AdCache.clearAds();
    }
}
