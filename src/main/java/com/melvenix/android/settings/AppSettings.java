/*
 * Static facade over one lazily created PrefsStore, with a getter and a setter for each persisted
 * app setting. Each getter reads the store on every call and passes a default that is used when
 * the key is absent. Some keys take a caller-supplied suffix so one value can be kept per flag.
 * Watermark visibility is stored as one int bit set: it is written from a binary string and tested
 * by three bit masks. isFormalServer combines a context-path prefix check with the stored server
 * type.
 */
package com.melvenix.android.settings;

import com.melvenix.android.util.PrefsStore;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 用来保存或者读取保存应用的配置
 */
public class AppSettings {
    /**
     * Defaults passed to the getters below when a key is absent. Apart from locationMode, no
     * setter changes these fields; the setters write only to the store.
     */
    private static int signCheckpointDialogNewDefault = 0;
    private static boolean reservedFlag = false;
    private static int firstSignDefault = 0;
    private static int reservedCountA = 0;
    private static int reservedCountB = 0;
    private static int signWifiShareDefault = 0;
    private static int signPicShareDefault = 0;
    private static int signCheckpointDialogDefault = 0;
    private static int signReleaseCancelDialogDefault = 0;
    private static String newVersionUrl = "";
    private static String newVersionCode = "";
    /**
     * Fallback for both getVersionName and getNewVersionName.
     */
    private static String versionName = "0.0.0";
    private static String newVersionDesc = "";
    private static boolean hasNewLevel = false;
    private static String commentUrl = "";
    private static boolean checkShortCut = false;
    private static boolean reservedBoolA = false;
    private static boolean login = false;
    private static boolean locked = false;
    private static boolean lockInDuration = true;
    private static boolean reservedBoolB = false;
    /**
     * Returned by getYzjDownloadUrl until a download URL has been stored.
     */
    private static String yzjDownloadUrl = "http://download.example/public/index.jsp";
    /**
     * Cache of the last location mode read or written. getLocationMode overwrites it from the
     * store on each call, so it reflects the store only after getLocationMode or setLocationMode
     * has run.
     */
    private static int locationMode = 1;

    private static Set<String> stringSet = new LinkedHashSet<String>();

    /**
     * Backing store for every key in this class, created by getPrefs on first use.
     */
    private static PrefsStore prefs;

    // 水印显示标记的位掩码，按位判断
    static int lowBitMask = Integer.parseInt("001", 2);// 第0位
    /**
     * Parsed in base 2, so this mask is 4, midBitMask below is 2 and lowBitMask above is 1.
     */
    static int highBitMask = Integer.parseInt("100", 2);// 第2位
    static int midBitMask = Integer.parseInt("010", 2);// 第1位

    /**
     * Keeps one value per flag by appending the flag to the key: flag 12 writes
     * Is_sign_setcheckpoint_dialog12. A null flag becomes the text null in the key.
     * getSignCheckpointDialog reads the value back with the same suffix.
     */
    public static void setSignCheckpointDialog(String flag, int value) {
        getPrefs().putInt("Is_sign_setcheckpoint_dialog" + flag, value);
    }

    /**
     * 设置签到分享的wifi
     */
    public static void setSignWifiShare(String flag, int value) {
        // Uses the same flag-suffix scheme as the checkpoint dialog key and pairs with
        // getSignWifiShare.
        getPrefs().putInt("Is_sign_wifi_share" + flag, value);
    }

    /**
     * 设置签到分享图片
     */
    public static void setSignPicShare(String flag, int value) {
        getPrefs().putInt("Is_sign_pic_share" + flag, value);
    }

    /**
     * This key shares its prefix with setSignCheckpointDialog, so flag 5 here and flag _new5 there
     * address the same stored value.
     */
    public static void setSignCheckpointDialogNew(String flag, int value) {
        getPrefs().putInt("Is_sign_setcheckpoint_dialog_new" + flag, value);
    }

    /**
     * Creates the store named melvenix_app on the first call and returns that same instance
     * afterwards. Every accessor in this class goes through it.
     */
    private static PrefsStore getPrefs() {
        if (prefs == null) {
            prefs = new PrefsStore("melvenix_app");
        }
        return prefs;
    }

    /**
     * 读取定位模式
     */
    public static int getLocationMode() {
        // Falls back to 1 when no mode has been stored, and updates the cached field before
        // returning.
        locationMode = getPrefs().getInt("location_mode_sdk", 1);
        return locationMode;
    }

    /**
     * 发现>体育频道,显示小红点
     */
    public static boolean isDiscoverSportChannelNew() {
        // Defaults to true, so the red dot shows until setDiscoverSportChannelNew(false) has been
        // stored. The smart-radar marker below works the same way.
        return getPrefs().getBoolean("is_discover_sport_channel_new", true);
    }

    /**
     * 发现>智能雷达,显示小红点
     */
    public static boolean isDiscoverSmartRadarNew() {
        return getPrefs().getBoolean("is_discover_smart_radar_new", true);
    }

    public static void setDiscoverSportChannelNew(boolean is) {
        getPrefs().putBoolean("is_discover_sport_channel_new", is);
    }

    public static void setDiscoverSmartRadarNew(boolean is) {
        getPrefs().putBoolean("is_discover_smart_radar_new", is);
    }

    /**
     * Constant result; nothing is read from the store.
     */
    public static boolean alwaysEnabled() {
        return true;
    }

    public static boolean isUpdateTo30() {
        return getPrefs().getBoolean("update_to_30", false);
    }

    public static void setUpdateTo30() {
        getPrefs().putBoolean("update_to_30", true);
    }

    /**
     * Unlike isUpdateTo30, this defaults to true when the key is absent.
     */
    public static boolean isUpTo30Failed() {
        return getPrefs().getBoolean("IfUpTo30Failed", true);
    }

    public static void setOpenGesturePassword(boolean flag) {
        getPrefs().putBoolean("isopenGesturePassword", flag);
    }

    public static boolean isOpenGesturePassword() {
        return getPrefs().getBoolean("isopenGesturePassword", false);
    }

    public static void initUpTo30FailedFlag() {
        // When getBooleanOrFalse returns false, false is stored explicitly, and isUpTo30Failed
        // then returns false instead of its absent-key default of true. When it returns true,
        // nothing is written.
        if (!getPrefs().getBooleanOrFalse("IfUpTo30Failed")) {
            getPrefs().putBoolean("IfUpTo30Failed", false);
        }
    }

    // 是否是第一次签到 默认是0
    public static int getFirstSign() {
        // Falls back to firstSignDefault, 0, when no value is stored.
        return getPrefs().getInt("isFirstSign", firstSignDefault);
    }

    public static void setFirstSign(int states) {
        getPrefs().putInt("isFirstSign", states);
    }

    /**
     * 当前版本号
     */
    public static String getVersionName() {
        // An absent key yields 0.0.0, the same fallback getNewVersionName uses, so an unset
        // current version and an unset new version name compare equal.
        return getPrefs().getString("version_name", versionName);
    }

    public static void setVersionName(String version) {
        getPrefs().putString("version_name", version);
    }

    /**
     * new_version_url
     */
    public static String getNewVersionUrl() {
        // Falls back to an empty string, as do getNewVersionCode and getNewVersionDesc.
        return getPrefs().getString("new_version_url", newVersionUrl);
    }

    /**
     * new_version_code
     */
    public static String getNewVersionCode() {
        return getPrefs().getString("new_version_code", newVersionCode);
    }

    public static void setNewVersionCode(String version) {
        getPrefs().putString("new_version_code", version);
    }

    /**
     * new_version_name
     */
    public static String getNewVersionName() {
        return getPrefs().getString("new_version_name", versionName);
    }

    public static void setNewVersionName(String version) {
        getPrefs().putString("new_version_name", version);
    }

    /**
     * new_version_desc
     *
     * @return 更新描述
     */
    public static String getNewVersionDesc() {
        return getPrefs().getString("new_version_desc", newVersionDesc);
    }

    public static void setNewVersionDesc(String version) {
        getPrefs().putString("new_version_desc", version);
    }

    public static boolean hasNewLevel() {
        // Defaults to false through the hasNewLevel field.
        return getPrefs().getBoolean("has_new_level", hasNewLevel);
    }

    public static void setHasNewLevel(boolean has) {
        getPrefs().putBoolean("has_new_level", has);
    }


    /**
     * comment_url
     */
    public static String getCommentUrl() {
        return getPrefs().getString("comment_url", commentUrl);
    }

    public static void setCommentUrl(String version) {
        getPrefs().putString("comment_url", version);
    }


    public static void setNewVersionUrl(String version) {
        getPrefs().putString("new_version_url", version);
    }


    public static boolean isCheckShortCut() {
        // Defaults to false through the checkShortCut field, which the setter's parameter name
        // shadows but does not change.
        return getPrefs().getBoolean("isCheck_shortCut", checkShortCut);
    }

    public static void setCheckShortCut(boolean checkShortCut) {
        getPrefs().putBoolean("isCheck_shortCut", checkShortCut);
    }

    public static boolean isAddedSignShortCut() {
        return getPrefs().getBoolean("is_added_sign_shortCut", false);
    }

    public static void setAddedSignShortCut(boolean signShortCut) {
        getPrefs().putBoolean("is_added_sign_shortCut", signShortCut);
    }

    public static void setDeleteOldShortCut(boolean delete) {
        getPrefs().putBoolean("isDelete_oldShortCut", delete);
    }

    public static boolean isLogin() {
        // Login defaults to false, and so does the locked flag below.
        return getPrefs().getBoolean("is_login", login);
    }

    public static void setLogin(boolean b) {
        getPrefs().putBoolean("is_login", b);
    }

    public static boolean isLocked() {
        return getPrefs().getBoolean("islock", locked);
    }

    public static void setLocked(boolean b) {
        getPrefs().putBoolean("islock", b);
    }

    public static boolean isSwitchCompany() {
        return getPrefs().getBoolean("isSwitchcompany", false);
    }

    public static void setSwitchCompany(boolean b) {
        getPrefs().putBoolean("isSwitchcompany", b);
    }

    public static boolean isLockInDuration() {
        // Defaults to true through lockInDuration, unlike most boolean flags here.
        return getPrefs().getBoolean("islockinduration", lockInDuration);
    }

    public static void setLockInDuration(boolean b) {
        getPrefs().putBoolean("islockinduration", b);
    }

    public static Long getLastSignDate() {
        // The long read is autoboxed into a Long; it is 0 when no sign-in date is stored.
        return getPrefs().getLong("lastSignDate", 0L);
    }

    public static void setLastSignDate(long time) {
        getPrefs().putLong("lastSignDate", time);
    }

    public static boolean isDrawerContentUnlockNew() {
        // These new-item markers default to true, so a marker counts as unseen until its setter
        // stores false. The sign-tip flags below follow the same default.
        return getPrefs().getBoolean("is_drawercontent_unlock_new", true);
    }

    public static void setDrawerContentUnlockNew(boolean b) {
        getPrefs().putBoolean("is_drawercontent_unlock_new", b);
    }

    public static boolean isSettingUnlockNew() {
        return getPrefs().getBoolean("is_setting_unlock_new", true);
    }

    public static void setSettingUnlockNew(boolean b) {
        getPrefs().putBoolean("is_setting_unlock_new", b);
    }

    public static boolean isShowMyFieldCollectionSuccessTips() {
        return getPrefs().getBoolean("IsShowMyFielCollectionSuccessTips", true);
    }

    public static void setShowMyFieldCollectionSuccessTips(boolean b) {
        getPrefs().putBoolean("IsShowMyFielCollectionSuccessTips", b);
    }

    public static boolean isNeedShowSignTips() {
        return getPrefs().getBoolean("NeedShowSignTips", true);
    }

    public static void setNeedShowSignTips(boolean b) {
        getPrefs().putBoolean("NeedShowSignTips", b);
    }

    public static boolean isNeedShowSignGroupTips() {
        return getPrefs().getBoolean("NeedShowSignGroupTips", true);
    }

    public static void setNeedShowSignGroupTips(boolean b) {
        getPrefs().putBoolean("NeedShowSignGroupTips", b);
    }

    /**
     * Generic long accessors with a caller-chosen key. They share the key space with the fixed
     * keys here, so setLong with key lastSignDate overwrites what setLastSignDate stores.
     */
    public static void setLong(String name, long value) {
        getPrefs().putLong(name, value);
    }

    public static long getLong(String name, long valueDefault) {
        return getPrefs().getLong(name, valueDefault);
    }

    public static void setMsgUnreadCount(long lValue) {
        getPrefs().putLong("msg_unreadcount", lValue);
    }

    /**
     * 保存与服务器的时间差
     */
    public static void setTimeDiff(long llTime) {
        getPrefs().putLong("time_diff", llTime);
    }

    /**
     * 保存服务器时钟
     */
    public static void setTimeServerClock(long llTime) {
        getPrefs().putLong("time_server_clock", llTime);
    }

    /**
     * 本机时间减去服务器时间（毫秒）
     */
    public static void setTimeServerOffset(long offset) {
        getPrefs().putLong("time_server_offset", offset);
    }

    /**
     * 应用是否记为在前台运行
     */
    public static boolean isRunningInForeground() {
        return getPrefs().getBoolean("running_in_foreground", false);
    }

    public static void setRunningInForeground(boolean running) {
        getPrefs().putBoolean("running_in_foreground", running);
    }

    /**
     * 是否跟踪应用的前后台状态
     */
    public static boolean isForegroundTracking() {
        return getPrefs().getBoolean("foreground_tracking", false);
    }

    public static long getTimeServerClock() {
        // Read through getLongOrZero, without a caller-chosen default; setTimeServerClock writes
        // the same key.
        return getPrefs().getLongOrZero("time_server_clock");
    }

    public static int getWebSocketMode() {
        return getPrefs().getInt("WebSocketMode", 0);
    }

    public static void setWebSocketMode(int num) {
        getPrefs().putInt("WebSocketMode", num);
    }

    public static String getSystemCalendarPkgName() {
        // Empty string when no calendar package is stored; the create-class name below behaves the
        // same way.
        return getPrefs().getString("SystemCalendarPkgName", "");
    }

    public static void setSystemCalendarPkgName(String pkgName) {
        getPrefs().putString("SystemCalendarPkgName", pkgName);
    }

    public static String getSystemCalendarCreateClassName() {
        return getPrefs().getString("SystemCalendarCreateClassName", "");
    }

    public static void setSystemCalendarCreateClassName(String className) {
        getPrefs().putString("SystemCalendarCreateClassName", className);
    }

    public static boolean isFirstWorkRemind() {
        // Defaults to true, as does the point Wi-Fi marker below.
        return getPrefs().getBoolean("IsFirstWorkRemind", true);
    }

    public static void setFirstWorkRemind(boolean is) {
        getPrefs().putBoolean("IsFirstWorkRemind", is);
    }

    public static boolean isPointWifiAutoNew() {
        return getPrefs().getBoolean("IsPointWifiAutoNew", true);
    }

    public static void setPointWifiAutoNew(boolean is) {
        getPrefs().putBoolean("IsPointWifiAutoNew", is);
    }

    /**
     * 网络组织架构
     *
     * @param isNetworkOrgTreeInfo true 开启网络组织架构  false 关闭网络组织架构
     */
    public static void setNetworkOrgTreeInfo(boolean isNetworkOrgTreeInfo) {
        getPrefs().putBoolean("isNetworkOrgTreeInfo", isNetworkOrgTreeInfo);
    }

    public static boolean isUseTempWayToReturnData() {
        // Defaults to true when unset.
        return getPrefs().getBoolean("useTempWayToReturnData", true);
    }

    public static void setUseTempWayToReturnData(boolean is) {
        getPrefs().putBoolean("useTempWayToReturnData", is);
    }

    // 声网主持人提示
    public static int getAgoraHostTipNum() {
        // Defaults to 0 until a count is stored.
        return getPrefs().getInt("agora_host_tip_num", 0);
    }

    public static void setAgoraHostTipNum(int num) {
        getPrefs().putInt("agora_host_tip_num", num);
    }

    public static boolean isAgoraHostTipShow() {
        return getPrefs().getBoolean("agora_host_tip_show", false);
    }

    public static void setAgoraHostTipShow(boolean is) {
        getPrefs().putBoolean("agora_host_tip_show", is);
    }

    // 文件上传限制
    public static int getFileUploadMaxSize() {
        // Defaults to 20 when no limit has been stored.
        return getPrefs().getInt("fileUploadMaxSize", 20);
    }

    public static void setFileUploadMaxSize(int num) {
        getPrefs().putInt("fileUploadMaxSize", num);
    }

    public static void setColleaguesWx(boolean isColleagesWX) {
        getPrefs().putBoolean("IsColleagesWX", isColleagesWX);
    }

    public static boolean isColleaguesWx() {
        // These WX invite flags default to false when unset.
        return getPrefs().getBoolean("IsColleagesWX", false);
    }

    public static void setLinkInvitesWx(boolean isLinkInvitesWX) {
        getPrefs().putBoolean("IsLinkInvitesWX", isLinkInvitesWX);
    }

    public static boolean isLinkInvitesWx() {
        return getPrefs().getBoolean("IsLinkInvitesWX", false);
    }

    public static void setShareCheckinWx(boolean isShareCheckinWX) {
        getPrefs().putBoolean("isShareCheckinWX", isShareCheckinWX);
    }

    public static void setFaceInvitesWx(boolean IsFaceInvitesWX) {
        getPrefs().putBoolean("IsFaceInvitesWX", IsFaceInvitesWX);
    }

    public static boolean isFaceInvitesWx() {
        return getPrefs().getBoolean("IsFaceInvitesWX", false);
    }

    public static boolean isPointManagementNew() {
        return getPrefs().getBoolean("IsPointManagmentNew", true);
    }

    public static void setPointManagementNew(boolean is) {
        getPrefs().putBoolean("IsPointManagmentNew", is);
    }

    public static boolean isSignRightBtnNew() {
        return getPrefs().getBoolean("IsSignRightBtnNew", true);
    }

    public static void setSignRightBtnNew(boolean is) {
        getPrefs().putBoolean("IsSignRightBtnNew", is);
    }

    public static void setLocationMode(int num) {
        // Updates the cached field and the store together, so locationMode matches the stored
        // value straight away.
        locationMode = num;
        getPrefs().putInt("location_mode_sdk", num);
    }

    public static int getEmojiVersion() {
        // Defaults to 0 when no emoji version has been stored.
        return getPrefs().getInt("Emoji_Version", 0);
    }

    public static void setEmojiVersion(int num) {
        getPrefs().putInt("Emoji_Version", num);
    }

    public static int getSignCheckpointDialog(String flag) {
        // Reads the value written by setSignCheckpointDialog with the same flag suffix, defaulting
        // to signCheckpointDialogDefault, 0.
        return getPrefs().getInt("Is_sign_setcheckpoint_dialog" + flag,
                signCheckpointDialogDefault);
    }

    /**
     * 是否分享签到的wifi
     */
    public static int getSignWifiShare(String flag) {
        // Uses the same suffix as setSignWifiShare and defaults to 0; getSignPicShare below
        // mirrors setSignPicShare.
        return getPrefs().getInt("Is_sign_wifi_share" + flag, signWifiShareDefault);
    }

    /**
     * 是否分享签到图片
     */
    public static int getSignPicShare(String flag) {
        return getPrefs().getInt("Is_sign_pic_share" + flag, signPicShareDefault);
    }

    public static int getSignCheckpointDialogNew(String flag) {
        return getPrefs().
                getInt("Is_sign_setcheckpoint_dialog_new" + flag, signCheckpointDialogNewDefault);
    }

    public static void setSignKnowDialog(boolean b) {
        getPrefs().putBoolean("SignKonwDialog", b);
    }

    public static boolean isSignKnowDialog() {
        // Defaults to true when unset.
        return getPrefs().getBoolean("SignKonwDialog", true);
    }

    public static void setTodoFilter(String page) {
        getPrefs().putString("todoFilter", page);
    }

    public static String getYzjDownloadUrl() {
        return getPrefs().getString("YzjDownloadUrl", yzjDownloadUrl);
    }

    public static void setYzjDownloadUrl(String url) {
        getPrefs().putString("YzjDownloadUrl", url);
    }

    public static String getNotifyOpenMissionTime() {
        // Empty string until a time has been stored.
        return getPrefs().getString("NotifyOpenMissionTime", "");
    }


    // --支持私有化配置--//
    public static String getPrivateServerIp() {
        // The private-server values default to empty strings, or to false for the HTTPS flag, when
        // nothing has been stored.
        return getPrefs().getString("PrivateServerInfos_melvenixIP", "");
    }

    public static String getPrivateServerXmppHost() {
        return getPrefs().getString("PrivateServerInfos_melvenixXmppHost", "");
    }

    public static boolean isPrivateServerHttps() {
        return getPrefs().getBoolean("PrivateServerInfos_melvenixIsHttps", false);
    }

    public static String getMCloudEndPoint() {
        return getPrefs().getString("PrivateServerInfos_MCloudEndPoint", "");
    }

    public static String getOpenEndPoint() {
        return getPrefs().getString("PrivateServerInfos_OpenEndPoint", "");
    }

    /**
     * 是否显示消息TODO页面的提示
     */
    public static boolean isShowMsgTodoTips() {
        // Defaults to true, so the tip shows until it is turned off.
        return getPrefs().getBoolean("IsShowMsgTodoTips", true);
    }

    public static void setShowMsgTodoTips(boolean show) {
        getPrefs().putBoolean("IsShowMsgTodoTips", show);
    }

    // 是否已清理用户信息
    public static boolean hasClearUpdateUserInfos() {
        return getPrefs().getBoolean("HasClearUpdateUserInfos", false);
    }

    public static void setHasClearUpdateUserInfos() {
        // Can only store true; nothing in this class resets it to false.
        getPrefs().putBoolean("HasClearUpdateUserInfos", true);
    }

    // #老板开讲开关
    public static boolean isBossTalkShow() {
        return getPrefs().getBoolean("bosstalkshow", false);
    }

    public static void setBossTalkShow(boolean is) {
        getPrefs().putBoolean("bosstalkshow", is);
    }

    public static String getBossTalkName() {
        // Default display name used when none has been stored.
        return getPrefs().getString("bosstalkName", "老板开讲");
    }

    public static void setBossTalkName(String name) {
        getPrefs().putString("bosstalkName", name);
    }

    // 测试环境路径（dev/、test/、kdtest/）不算正式服务器
    public static final boolean isFormalServer(String contextPath) {
        // A test context path makes the result false whatever the server type. Any other path, or
        // null, defers to the stored server type, where only type 0 counts as formal. For example,
        // test/api gives false; api with type 0 gives true; api with type 1 gives false.
        boolean tempInt = true;
        if (contextPath == null) {
            tempInt = getServerType() == 0 ? true : false;
        } else {
            // startsWith is case sensitive, so Test/api does not match and falls through to the
            // server-type check.
            if (contextPath.startsWith("dev/") || contextPath.startsWith("test/") || contextPath.startsWith("kdtest/")) {
                tempInt = false;
            } else {
                tempInt = getServerType() == 0 ? true : false;
            }
        }
        return tempInt;
    }

    public static int getServerType() {
        // Defaults to 0, the value isFormalServer treats as formal.
        return getPrefs().getInt("ServerType", 0);
    }

    public static boolean getBooleanFlag(String name) {
        // Unlike AdSettings flags, these generic flags default to true, and resetBooleanFlag can
        // only store false, so a flag reads true until it is reset.
        return getPrefs().getBoolean(name, true);
    }

    public static void resetBooleanFlag(String name) {
        getPrefs().putBoolean(name, false);
    }

    public static void setServerType(int type) {
        getPrefs().putInt("ServerType", type);
    }

    // 输入方式：文字或语音
    public static int getInputMethodTextOrVoice() {
        // Read through getIntOrZero; setInputMethodTextOrVoice writes the same key.
        return getPrefs().getIntOrZero("inputMethodTextOrVoice");
    }

    public static void setInputMethodTextOrVoice(int is) {
        getPrefs().putInt("inputMethodTextOrVoice", is);
    }

    // 水印
    public static boolean isLowBitWaterMark() {
        boolean result = false;
        int bitStart = 0;
        try {
            bitStart = getPrefs().getIntOrZero("waterMarkVisibal");
        } catch (Exception e) {
            // If reading the key as an int throws, it is read as a boolean instead, and true maps
            // to 5, binary 101, which sets the low and high bits but not the middle one.
            bitStart = getPrefs().getBoolean("waterMarkVisibal", false) ? 5 : 0;
        }

        // Bit 0 test: a stored 5 gives 5 & 1 = 1, so true; a stored 2 gives 0, so false.
        if ((bitStart & lowBitMask) == lowBitMask) {
            result = true;
        }

        return result;
    }

    public static boolean isMidBitWaterMark() {
        boolean result = false;
        int bitStart = 0;
        try {
            bitStart = getPrefs().getIntOrZero("waterMarkVisibal");
        } catch (Exception e) {
            // Same boolean fallback as isLowBitWaterMark, so a stored true gives 5 here too.
            bitStart = getPrefs().getBoolean("waterMarkVisibal", false) ? 5 : 0;
        }

        // Bit 1 test: a stored 6, binary 110, gives 6 & 2 = 2, so true. A stored 5, including the
        // boolean fallback, gives 0, so false.
        if ((bitStart & midBitMask) == midBitMask) {
            result = true;
        }

        return result;
    }

    public static boolean isHighBitWaterMark() {
        boolean result = false;
        int bitStart = 0;
        try {
            bitStart = getPrefs().getIntOrZero("waterMarkVisibal");
        } catch (Exception e) {
            bitStart = getPrefs().getBoolean("waterMarkVisibal", false) ? 5 : 0;
        }

        // Bit 2 test: a stored 5 gives 5 & 4 = 4, so true; a stored 3 gives 0, so false.
        if ((bitStart & highBitMask) == highBitMask) {
            result = true;
        }

        return result;
    }

    /**
     * @param visible 二进制字符串，如 10101
     */
    public static void setWaterMarkVisible(String visible) {
        // Parses the string as base 2, so 101 stores 5 and 10101 stores 21; the readers above test
        // only the lowest three bits. A non-binary string makes Integer.parseInt throw
        // NumberFormatException before anything is stored.
        getPrefs().putInt("waterMarkVisibal", Integer.parseInt(visible, 2));
    }

    public static void setWxShareSuccToast(String toastText) {
        getPrefs().putString("wxShareSuccToast", toastText);
    }

    public static void setSignShowReleaseCancelDialog(String flag, int value) {
        getPrefs().putInt("Is_sign_show_releacancedialog" + flag, value);
    }

    public static int getSignReleaseCancelDialog(String flag) {
        // Reads the value stored by setSignShowReleaseCancelDialog with the same flag suffix,
        // defaulting to 0.
        return getPrefs().getInt("Is_sign_show_releacancedialog" + flag, signReleaseCancelDialogDefault);
    }

    public static void setSchemeTokenSecret(String token) {
        getPrefs().putString("scheme_token_secret", token);
    }

    /**
     * 保存用户的标识
     */
    public static void setUserToken(String userToken) {
        getPrefs().putString("user_token", userToken);
    }

    /**
     * 获取用户的标识
     */
    public static String getUserToken() {
        // Read through getStringOrNull rather than getString with a default.
        String userToken = getPrefs().getStringOrNull("user_token");
        return userToken;
    }
}
