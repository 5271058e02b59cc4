/*
 * Holds the session in static fields that every caller shares: user, token, token secret, network
 * name and type, the contact and unread counts, and a few flags. Values load from UserPrefs in
 * init, and the user, token, secret and network getters reload lazily whenever their field is
 * null, so setting one of them to null in memory makes the next read fall back to the saved value.
 * Login responses are staged in the pending fields and only become current through
 * commitPendingNetwork. The network type is never read back from prefs; init derives it from the
 * user's default network type.
 */
package com.melvenix.android.config;

import com.melvenix.android.model.CommunityInfo;
import com.melvenix.android.model.Network;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.DeviceInfo;

/**
 * 当前会话的内存状态：用户、token、所在网络及未读数。
 * 持久化的值由 UserPrefs 保存，init 时从 UserPrefs 读回。
 */
public class AppSession {

    /**
     * 应用是否有界面在前台
     */
    public static boolean activityVisible = false;

    /**
     * 需要重新登录
     */
    public static boolean needRelogin = false;

    /**
     * 上次同步（推送通知）的时间
     */
    public static long lastSyncTime = 0;

    private static UserInfo user;
    private static String token;
    private static String tokenSecret;
    /**
     * Sub-domain name of the current network; the type next to it is compared against the Network
     * constants by isCommunity, isTeam and isCompany.
     */
    private static String network;
    private static String networkType;
    /**
     * Starts as an empty object so callers get a non-null value before any sync; setContacts can
     * replace it.
     */
    private static CommunityInfo contacts = new CommunityInfo();
    private static long lastGroupMsgTime = 0;
    private static boolean inBackground = false;

    /**
     * Staged values from a login response; getToken, getTokenSecret and getNetwork ignore them
     * until commitPendingNetwork copies them over.
     */
    private static String pendingToken;
    private static String pendingTokenSecret;
    private static String pendingNetwork;

    public static void init() {
        init(false);
    }

    /**
     * 从 UserPrefs 读回用户、token 和网络。restoreNetworkToken 为 true 时，同时把网络客户端的
     * token 指向保存的网络（与 UserPrefs.saveNetworkCredentials 的格式相同）。
     */
    public static void init(boolean restoreNetworkToken) {
        user = UserPrefs.getUser();
        token = UserPrefs.getToken();
        tokenSecret = UserPrefs.getTokenSecret();
        network = UserPrefs.getNetwork();
        // A null user leaves the type null, and then isCommunity, isTeam and isCompany all return
        // false.
        networkType = user != null ? user.getDefaultNetworkType() : null;
        if (restoreNetworkToken) {
            // The client token is the network name with a leading slash, e.g. network "acme" gives
            // "/acme".
            NetworkManager.getInstance().setToken("/" + network);
        }
    }

    public static UserInfo getUser() {
        // Falls back to the saved user; if prefs hold none either, null is returned and the next
        // call reads prefs again.
        if (user == null) {
            user = UserPrefs.getUser();
        }
        return user;
    }

    public static void setUser(UserInfo u) {
        user = u;
    }

    public static String getToken() {
        if (token == null) {
            token = UserPrefs.getToken();
        }
        return token;
    }

    public static void setToken(String t) {
        token = t;
    }

    public static String getTokenSecret() {
        if (tokenSecret == null) {
            tokenSecret = UserPrefs.getTokenSecret();
        }
        return tokenSecret;
    }

    public static void setTokenSecret(String secret) {
        tokenSecret = secret;
    }

    public static String getNetwork() {
        if (network == null) {
            network = UserPrefs.getNetwork();
        }
        return network;
    }

    public static void setNetwork(String n) {
        network = n;
    }

    public static void setNetworkType(String type) {
        networkType = type;
    }

    /**
     * 切换到所选网络：记下它的域名和类型，并保存为当前网络。
     */
    public static void setCacheManager(Network n) {
        // Only the domain name is saved; the type lives in memory and the next init rebuilds it
        // from the user instead.
        network = n.sub_domain_name;
        networkType = n.type;
        UserPrefs.setNetwork(n.sub_domain_name);
    }

    public static boolean isCommunity() {
        return Network.COMMUNITY.equals(networkType);
    }

    public static boolean isTeam() {
        return Network.TEAM.equals(networkType);
    }

    public static boolean isCompany() {
        return Network.COMPANY.equals(networkType);
    }

    public static String getCompanyName() {
        UserInfo u = getUser();
        // A missing user or company name gives an empty string, never null.
        if (u == null || u.companyName == null) {
            return "";
        }
        return u.companyName;
    }

    public static CommunityInfo getContacts() {
        return contacts;
    }

    public static void setContacts(CommunityInfo info) {
        contacts = info;
    }

    /**
     * 未读数与 getContacts 是同一个对象。
     */
    public static CommunityInfo getUnreadCounts() {
        return contacts;
    }

    public static void resetLatestGroupMsgDate() {
        // contacts is null only after setContacts(null); the guard keeps this call from failing
        // then.
        if (contacts != null) {
            contacts.setLatestGroupMsgDate(0L);
        }
    }

    /**
     * 群组未读消息数（用于角标）
     */
    public static long getLastGroupMsgTime() {
        return lastGroupMsgTime;
    }

    public static void setLastGroupMsgTime(long count) {
        lastGroupMsgTime = count;
    }

    public static void setInBackground(boolean b) {
        inBackground = b;
    }

    public static boolean isNetworkAvailable() {
        return DeviceInfo.isNetworkAvailable(DeviceInfo.getAppContext());
    }

    public static void setPendingToken(String t) {
        pendingToken = t;
    }

    public static void setPendingTokenSecret(String secret) {
        pendingTokenSecret = secret;
    }

    public static void setPendingNetwork(String n) {
        pendingNetwork = n;
    }

    /**
     * 登录完成后，把登录响应中暂存的 token 和网络设为当前会话的值。
     */
    public static void commitPendingNetwork() {
        // Each pending value replaces the current one only when it was set, e.g. a response with a
        // token but no network keeps the current network. All three are cleared afterwards, so a
        // second call changes nothing.
        if (pendingToken != null) {
            token = pendingToken;
        }
        if (pendingTokenSecret != null) {
            tokenSecret = pendingTokenSecret;
        }
        if (pendingNetwork != null) {
            network = pendingNetwork;
        }
        pendingToken = null;
        pendingTokenSecret = null;
        pendingNetwork = null;
    }
}
