/*
 * Static helpers around the login session, plus utilities for network type, SMS, cookies and URL
 * query parsing. logoutAndSync is the logout entry point: it runs LogoutTask on a new thread,
 * which calls clearCookies and logoutIfDevBuild, and it sends a logout request whose callback
 * closes the HttpRemoter connections. Login state lives in ShellPreferences and ShellPreferences2;
 * isLogin and syncLoginTokens read it, and clearLoginData and clearLocalLoginPrefs erase it.
 */
package com.dornemex.eas.eclite.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.ContactActions;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.LogoutRequest;
import com.dornemex.eas.eclite.message.LogoutResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.util.PathConfig;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SessionUtils {
    private static ShellPreferences2 shellManager = ShellPreferences2.getInstance();
    private static SessionUtils instance;

    /**
     * The one shared instance, made on first use. Every other member is static, so it holds no
     * state of its own.
     */
    public static synchronized SessionUtils getInstance() {
        if (instance == null) {
            instance = new SessionUtils();
        }
        return instance;
    }

    /**
     * 获取网络状况
     */
    public static String getNetworkType(Activity activity) {

        String netType = "";
        ConnectivityManager connMgr = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network the result is "fail". Otherwise it is "wifi" for Wi-Fi, "edge"
        // for a mobile network whose extra info is one of four access point names compared in
        // lower case (so "CMNET" counts), and "unknow" for anything else.
        if (networkInfo == null) {
            return "fail";
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            if (networkInfo.getExtraInfo() != null && (networkInfo.getExtraInfo().toLowerCase().equals("cmnet")
                || networkInfo.getExtraInfo().toLowerCase().equals("cmwap")
                || networkInfo.getExtraInfo().toLowerCase().equals("3gnet")
                || networkInfo.getExtraInfo().toLowerCase().equals("wwan"))) {
                netType = "edge";
            } else {
                netType = "unknow";
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else {
            netType = "unknow";
        }
        return netType;
    }

    public static void syncLoginTokens() {
        // 恢复登录态
        String sid = ShellPreferences.getInstance().getOpenToken();
        String cust3gNo = ShellPreferences.getInstance().getLatestCustomerNo();
        // Nothing is copied when no token is stored, so HttpRemoter keeps whatever values it held
        // before.
        if (!StringUtils2.isBlank(sid)) {
            HttpRemoter.setOpenToken(sid);
            HttpRemoter.setCustomer3gNo(cust3gNo);
        }
    }

    public static void clearLoginData() {
        ShellPreferences.getInstance().putStringAndCommit("openToken", "");
        ShellPreferences.getInstance().putStringAndCommit("open_eid", "");
        // The customer number key is removed, unlike the other two keys, which are set to empty.
        ShellPreferences2.getInstance().removeKey(ShellPreferences2.getInstance().cust3gNoKey());
    }

    public static void clearCache() {
        Cache.saveT9DataVersion(0);
        // 用户信息增量更新时间设置
        Cache.saveLastUpdatePersonInfoTime(0);
        Cache.saveLastUpdatePersonInfoUpdateTime("");
    }

    public static void logoutAndSync(Context ctx) {
        // 在后台线程中执行退出清理
        Thread th = new Thread(new LogoutTask(ctx));
        // The cleanup thread is started first and then runs alongside the request, so nothing
        // orders its clearing of tokens and preferences against the send.
        th.start();

        // 连接后台，取消本地的token
        LogoutRequest request = new LogoutRequest();
        LogoutResponse response = new LogoutResponse();
        RequestHelper.send(request, response, new BaiduCallback());
    }

    public static void logoutIfDevBuild(Context ctx) {
        String account = UserPrefs.getCurrentInputUserName();
        // Both branches do the same clearing: once for a user name starting with "dev/" or
        // "test/", such as "dev/user1", and otherwise for any server type other than 0.
        if (account.startsWith("dev/") || account.startsWith("test/")) {
            // 是如dev版本登录的，也要清除信息
            clearLocalLoginPrefs(ctx);
            clearLoginData();
            UserPrefs.setCurrentInputUserName("");
        } else if (AppSettings.getServerType() != 0) {
            // 服务器类型不为 0 时也清除登录时的数据
            clearLocalLoginPrefs(ctx);
            clearLoginData();
            UserPrefs.setCurrentInputUserName("");
        }
    }

    public static void clearLocalLoginPrefs(Context ctx) {
        // 退出登录要清掉本地缓存
        ContactActions.setAppUpdateFlag(true);
        // The current openId is copied into AppGlobals first. Only a non-empty id leads to
        // deleting the user directory and preference files; with none, the login list is left
        // untouched.
        AppGlobals.userOpenId = CurrentUser.get().openId;
        if (!StringUtils2.isEmptyOrNullText(AppGlobals.userOpenId)) {
            File userDir = new File(PathConfig.getUserRootDir());
            DeviceUtils.deleteRecursively(userDir);

            // 清除对应服务器配置参数
            String clearString = ShellPreferences.getInstance().getStringOrEmpty("Login_Personid_list");
            SharedPreferences preferences;
            if (!StringUtils2.isBlank(clearString)) {
                if (clearString.indexOf(",") != -1) {
                    // Each comma-separated id names a preferences file "EMP_SHELL_SP_KEY_" plus
                    // the id, so "a,b" clears the files for a and b. The single-id branch does the
                    // same for a list without a comma.
                    String[] ids = clearString.split(",");
                    for (String id : ids) {
                        preferences = ctx.getSharedPreferences("EMP_SHELL_SP_KEY_" + id, ctx.MODE_PRIVATE);
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            editor.commit();
                        }

                    }
                } else {
                    preferences = ctx.getSharedPreferences("EMP_SHELL_SP_KEY_" + clearString, ctx.MODE_PRIVATE);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                    }
                }
            }
            // 清完后清掉记录它的值。
            ShellPreferences.getInstance().putStringAndCommit("Login_Personid_list", "");

        }
    }

    public static void clearCookies(Context ctx) {
        // 清除所有 Cookie
        CookieSyncManager.createInstance(ctx);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * 调用系统接口发送短信
     */
    public static void sendSms(Activity activity, String phoneNumber, String content) {
        Uri uri = Uri.fromParts("sms", phoneNumber, null);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", content);
        // The body travels in the "sms_body" extra and the number in the sms: URI; request code 1
        // is used for the result.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(it, 1);
    }

    /**
     * 判断当前是否为登录态
     *
     * @return boolean
     * 
     */
    public static boolean isLogin() {
        String token = ShellPreferences.getInstance().getStringOrEmpty("openToken");
        String serverUrl = ShellPreferences2.getInstance().getServerUrl();
        // Both a token and a server URL must be non-blank; if either is missing, the user counts
        // as logged out.
        if (!StringUtils2.isBlank(token) && !StringUtils2.isBlank(serverUrl)) {
            return true;
        }
        return false;
    }

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> map = new HashMap<String, String>();
        // A null or empty URL, or one without '?', gives an empty map. Otherwise everything after
        // the first '?' is split on '&' and each pair at its first '=', so values may contain '='.
        // Pieces without '=' are dropped, later duplicates overwrite earlier ones, and nothing is
        // URL-decoded. For example, "p?x=1&y=a=b&z" gives x=1 and y=a=b.
        if (url != null && !"".equals(url) && url.contains("?")) {
            String params = url.substring(url.indexOf("?") + 1);
            if (params != null && !TextUtils.isEmpty(params)) {
                if (params.contains("&")) {
                    String[] param = params.split("&");

                    for (int i = 0; i < param.length; i++) {
                        String[] pair = param[i].split("=", 2);
                        if (pair.length == 2) {
                            map.put(pair[0], pair[1]);
                        }
                    }
                } else {
                    String[] pair = params.split("=", 2);
                    if (pair.length == 2) {
                        map.put(pair[0], pair[1]);
                    }
                }
            }
            return map;
        }
        return map;
    }
}
