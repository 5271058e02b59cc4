/*
 * Keeps per-account settings in a private SharedPreferences file named after the current
 * AppGlobals.userName. Most keys end in the latest customer number from ShellPreferences. Callers
 * get the single shared instance through getInstance and then use typed getters and setters. Each
 * getter reads one key with a fixed default, and each setter writes one key and commits it at
 * once. The file name and the key suffix are worked out again on every call, so a change of user
 * name or customer number moves later reads and writes to other entries without a new instance. A
 * few keys carry no suffix and are shared by every customer number in the same file.
 */
package com.dornemex.emp.shell.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.push.PushUtils;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class ShellPreferences2 {

    /**
     * Created lazily by getInstance; because it is public and not final, other code can also read
     * or reassign it directly.
     */
    public static ShellPreferences2 instance = null;

    /**
     * The application context is taken once in the constructor, so the instance does not keep any
     * activity alive.
     */
    private Context context;

    /**
     * Requires EContactApplication.getInstance() to return a live application at the moment the
     * first getInstance call runs this constructor.
     */
    private ShellPreferences2() {
        context = EContactApplication.getInstance().getApplicationContext();
    }

    /**
     * Opens a fresh editor on every call, so each setter's put and commit carry only its own
     * change; puts made through two separate editor() calls are not batched together.
     */
    private SharedPreferences.Editor editor() {
        return preferences().edit();
    }

    /**
     * The file is looked up on each call rather than cached, so it always follows the user name in
     * effect at the moment of the call.
     */
    private SharedPreferences preferences() {
        return context.getSharedPreferences(spFileName(), Context.MODE_PRIVATE);
    }

    /**
     * Example: with AppGlobals.userName "u01" the file is EMP_SHELL_SP_KEY_u01. A null user name
     * gives EMP_SHELL_SP_KEY_null, because String.format prints null as "null".
     */
    private String spFileName() {
        return String.format("EMP_SHELL_SP_KEY_%s", AppGlobals.userName);
    }

    /**
     * Read fresh each time a key is built. Customer number "1001" gives keys such as
     * "autoLogin1001". A null customer number is turned into the text "null" by string
     * concatenation, giving keys such as "autoLoginnull".
     */
    private String getUserKeySuffix() {
        String userKey = ShellPreferences.getInstance()
                .getLatestCustomerNo();
        return userKey;
    }

    /**
     * Each key builder joins a fixed prefix to the suffix, for example "wpsApkUrl" plus "1001"
     * gives "wpsApkUrl1001". A getter and setter for the same setting have to use the same
     * builder, or they read and write different entries.
     */
    private String wpsApkUrlKey() {
        return "wpsApkUrl" + getUserKeySuffix();
    }

    /**
     * This key holds a boolean. It is written only through setWpsOpenMode's string check and read
     * by isWpsOpenMode, which defaults to false.
     */
    private String wpsOpenModeKey() {
        return "wpsOpenMode" + getUserKeySuffix();
    }

    private String attachViewUrlKey() {
        return "attachViewUrl" + getUserKeySuffix();
    }

    private String appAllowedDownloadFileExKey() {
        return "appAllowedDownloadFileEx" + getUserKeySuffix();
    }

    /**
     * This key holds a string whose first and second characters are read separately by
     * getLimitMobileShareFlag and getShareMode.
     */
    private String limitMobileShareKey() {
        return "limitMobileShare" + getUserKeySuffix();
    }

    /**
     * This key holds a boolean that isAutoLogin reads with a true default; clearAccountData
     * removes it under the matching "autoLogin" prefix.
     */
    private String autoLoginKey() {
        return "autoLogin" + getUserKeySuffix();
    }

    private String ssoModeKey() {
        return "ssoMode" + getUserKeySuffix();
    }

    private String invitationKey() {
        return "invitation" + getUserKeySuffix();
    }

    private String bosstalkshowKey() {
        return "bosstalkshow" + getUserKeySuffix();
    }

    private String canCancelMsgMinKey() {
        return "canCancelMsgMin" + getUserKeySuffix();
    }

    /**
     * The stored key starts with "switchLanguageKey", not "switchLanguage", which matters to
     * anyone removing the entry by name through removeKey.
     */
    private String switchLanguageKey() {
        return "switchLanguageKey" + getUserKeySuffix();
    }

    private String isBossMemberKey() {
        return "isBossMember" + getUserKeySuffix();
    }

    private String partnerTypeKey() {
        return "partnerType" + getUserKeySuffix();
    }

    private String funcSwitchKey() {
        return "funcSwitch" + getUserKeySuffix();
    }

    private String isInviteApproveKey() {
        return "isInviteApprove" + getUserKeySuffix();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShellPreferences2 getInstance() {
        if (null == instance)
            instance = new ShellPreferences2();
        return instance;
    }

    private String wifiAutoEnableKey() {
        return "wifiautoenable" + getUserKeySuffix();
    }

    /**
     * The update-time values built here and below are stored as strings, and their getters return
     * "" when nothing has been stored.
     */
    private String msgUnreadLastUpdateTimeKey() {
        return "msgUnreadLastUpdateTime" + getUserKeySuffix();
    }

    /**
     * The stored key is "mCloudParamLastUpdateTime" plus the suffix; the leading m is part of the
     * key.
     */
    private String cloudParamLastUpdateTimeKey() {
        return "mCloudParamLastUpdateTime" + getUserKeySuffix();
    }

    private String appLastUpdateTimeKey() {
        return "appLastUpdateTime" + getUserKeySuffix();
    }

    private String isShowPersonCountKey() {
        return "isShowPersonCount" + getUserKeySuffix();
    }

    private String longConnEnableKey() {
        return "longConnEnable" + getUserKeySuffix();
    }

    private String toDoDeleteUpdateTimeKey() {
        return "toDoDeleteUpdateTime" + getUserKeySuffix();
    }

    private String lastClearDataUpdateTimeKey() {
        return "lastClearDataUpdateTime" + getUserKeySuffix();
    }

    /*
     * 被踢下线时间
     */
    private String kickoutTimeKey() {
        return "kickout_time" + getUserKeySuffix();
    }

    private String kickoutKey() {
        return "kickout" + getUserKeySuffix();
    }

    // 此键不带账号后缀
    private String supportNotMobileKey() {
        return "supportNotMobile";
    }

    private String isIntergrationModeKey() {
        return "isIntergrationMode" + getUserKeySuffix();
    }

    private String isDefaultHidePhoneKey() {
        return "isDefaultHidePhone" + getUserKeySuffix();
    }

    private String securityKey() {
        return "security" + getUserKeySuffix();
    }

    private String importantAppIdKey() {
        return "ImportantAppID" + getUserKeySuffix();
    }

    private String customerNameKey() {
        return "customerName" + getUserKeySuffix();
    }

    private String serverUrlKey() {
        return "serverUrl" + getUserKeySuffix();
    }

    private String userNameKey() {
        return "userName" + getUserKeySuffix();
    }

    private String passwordKey() {
        return "password" + getUserKeySuffix();
    }

    /**
     * The prefix is "appID", the same spelling that clearAccountData lists, so clearing removes
     * this entry.
     */
    private String appIdKey() {
        return "appID" + getUserKeySuffix();
    }

    private String curInstanceNameKey() {
        return "curInstanceName" + getUserKeySuffix();
    }

    private String curResolvedUserNameKey() {
        return "curResolvedUserName" + getUserKeySuffix();
    }

    private String contactStyleKey() {
        return "contactStyle" + getUserKeySuffix();
    }

    private String appStoreUrlKey() {
        return "appStoreUrl" + getUserKeySuffix();
    }

    // 讨论组类型
    private String groupTalkKey() {
        return "groupTalk" + getUserKeySuffix();
    }

    private String lastIgnoreNotifyScoreKey() {
        return "lastIgnoreNotifyScore" + getUserKeySuffix();
    }

    private String sendSmsEnableKey() {
        return "sendSmsEnable" + getUserKeySuffix();
    }

    private String customButtonAppIdKey() {
        return "customButtonAppID" + getUserKeySuffix();
    }

    // 声网：vendorId、SignKey
    private String agoraVendorIdKey() {
        // The stored prefix is "agoraVendoridKey"; the getter and setter both go through this
        // builder, so they agree on it.
        return "agoraVendoridKey" + getUserKeySuffix();
    }

    private String agoraSignKeyName() {
        return "agoraSignKey" + getUserKeySuffix();
    }

    private String copyrightKey() {
        return "copyright" + getUserKeySuffix();
    }

    /**
     * The networkid and networkDomain entries are written by setters here but are not in
     * clearAccountData's list, so a clear leaves them in place.
     */
    private String networkIdKey() {
        return "networkid" + getUserKeySuffix();
    }

    private String networkDomainKey() {
        return "networkDomain" + getUserKeySuffix();
    }
    private String fileShareEnableKey() {
        return "fileShareEnable" + getUserKeySuffix();
    }

    /**
     * 存储一个string类型的键值对数据，键加上一个前缀
     *
     * @param key
     * @param prefix 前缀
     * @param value
     */
    public boolean putPrefixedString(String key, String prefix, String value) {
        // The key is prefix + key with no account suffix, e.g. key "g1" with prefix "draft_" is
        // stored under "draft_g1". commit writes synchronously and returns whether the write
        // succeeded.
        return editor().putString(prefix + key, value).commit();
    }

    /**
     * 获取一个经过前缀处理的string内容
     *
     * @param key
     * @param prefix
     * @return
     */
    public String getPrefixedString(String key, String prefix) {
        // Returns "" when nothing is stored; the prefix must match the one given to
        // putPrefixedString for the same key.
        return preferences().getString(prefix + key, "");
    }

    public boolean putPrefixedLong(String key, String prefix, long value) {
        return editor().putLong(prefix + key, value).commit();
    }

    /**
     * 获取一个经过前缀处理的long内容
     *
     * @param key
     * @param prefix
     * @return
     */
    public long getPrefixedLong(String key, String prefix) {
        // Returns 0 when the key is unset, so a stored 0 and a missing value look the same to the
        // caller.
        return preferences().getLong(prefix + key, 0);
    }

    public boolean putPrefixedInt(String key, String prefix, int value) {
        return editor().putInt(prefix + key, value).commit();
    }

    /**
     * 按账号保存某个会话（群组或用户）的值
     */
    public boolean savePrefixValue(String key, String prefix, int value) {
        // Only delegates to putPrefixedInt. The key gets no account suffix here, so separation
        // between accounts depends on the file and on the key or prefix the caller passes.
        return putPrefixedInt(key, prefix, value);
    }

    public boolean putPrefixedBoolean(String key, String prefix, boolean value) {
        boolean valueStr = editor().putBoolean(prefix + key, value).commit();
        return valueStr;
    }

    public boolean getPrefixedBoolean(String key, String prefix, boolean value) {
        // The third argument is the default returned when the key is absent; nothing is stored by
        // this call.
        boolean valueStr = preferences().getBoolean(prefix + key, value);
        return valueStr;
    }

    /**
     * 获取 开启密码复杂度-错误提示信息
     *
     * @return
     */
    public String getComplexPwdMsg() {
        // The three password-complexity keys carry no account suffix, so every customer number in
        // the user's file shares them; each defaults to "".
        return preferences().getString("complexPwdMsg", "");
    }

    /**
     * 获取密码复杂度正则表达式
     *
     * @return
     */
    public String getComplexPwdRegex() {
        return preferences().getString("complexPwdRegex", "");
    }

    /**
     * 获取是否开启密码复杂度功能
     *
     * @return
     */
    public String getIsOpenComplexPwd() {
        return preferences().getString("isOpenComplexPwd", "");
    }

    public int getSecurity() {
        // Returns 0 when unset, the same default getPartnerType uses.
        return preferences().getInt(securityKey(), 0);
    }

    public String getCust3gNo() {
        // cust3gNoKey is public and defined further down, unlike the private key builders above.
        return preferences().getString(cust3gNoKey(), "");
    }

    public String getAppId() {
        return preferences().getString(appIdKey(), "");
    }

    public String getServerUrl() {
        return preferences().getString(serverUrlKey(), "");
    }

    /**
     * 登录返回的地址（ShellSession 的 groupId），与 getServerUrl 存在同一个键下
     */
    public String getGroupId() {
        // Reads the same entry as getServerUrl, so whatever setServerUrl stores is also what this
        // returns.
        return preferences().getString(serverUrlKey(), "");
    }

    /**
     * 用户 token：ShellSession 的 legacyToken，保存为客户名称
     */
    public String getToken() {
        // Reads the same entry as getCustomerName, so setCustomerName is what changes the token
        // returned here.
        return preferences().getString(customerNameKey(), "");
    }

    public String getInvitation() {
        return preferences().getString(invitationKey(), "");
    }

    public boolean isBossMember() {
        return preferences().getBoolean(isBossMemberKey(), false);
    }

    public String getFuncSwitch() {
        return preferences().getString(funcSwitchKey(), "");
    }

    public String getIsInviteApprove() {
        return preferences().getString(isInviteApproveKey(), "");
    }

    public String getAppAllowedDownloadFileEx() {
        return preferences().getString(appAllowedDownloadFileExKey(), "");
    }

    public String getAttachViewUrl() {
        return preferences().getString(attachViewUrlKey(), "");
    }

    public String getCurResolvedUserName() {
        return preferences().getString(curResolvedUserNameKey(), "");
    }

    public String getCurInstanceName() {
        return preferences().getString(curInstanceNameKey(), "");
    }

    public String getContactStyle() {
        // Defaults to "A" when no style is stored, including right after clearAccountData removes
        // the current suffix's entry.
        return preferences().getString(contactStyleKey(), "A");
    }

    public String getGroupTalk() {
        return preferences().getString(groupTalkKey(), "0");
    }

    public long getLastIgnoreNotifyScore() {
        return preferences().getLong(lastIgnoreNotifyScoreKey(), 0);
    }

    public String getCustomButtonAppId() {
        return preferences().getString(customButtonAppIdKey(), "");
    }

    public String getAgoraVendorId() {
        return preferences().getString(agoraVendorIdKey(), "");
    }

    public String getAgoraSignKey() {
        return preferences().getString(agoraSignKeyName(), "");
    }

    public String getAppStoreUrl() {
        return preferences().getString(appStoreUrlKey(), "");
    }

    public String getIsShowPersonCount() {
        return preferences().getString(isShowPersonCountKey(), "");
    }

    public String getCloudParamLastUpdateTime() {
        return preferences().getString(cloudParamLastUpdateTimeKey(), "");
    }

    public String getAppLastUpdateTime() {
        return preferences().getString(appLastUpdateTimeKey(), "");
    }

    public String getWpsApkUrl() {
        return preferences().getString(wpsApkUrlKey(), "");
    }

    public String getImportantAppId() {
        // This getter and getGroupTalk, getSendSmsEnable and getFileShareEnable fall back to "0"
        // instead of "", unlike most other string getters here.
        return preferences().getString(importantAppIdKey(), "0");
    }

    public String getLimitMobileShare() {
        return preferences().getString(limitMobileShareKey(), "");
    }

    public String getSupportNotMobile() {
        // The key has no suffix, so this value is shared by every customer number within the same
        // user-name file.
        return preferences().getString(supportNotMobileKey(), "");
    }

    public String getIsDefaultHidePhone() {
        return preferences().getString(isDefaultHidePhoneKey(), "");
    }

    public String getIsIntergrationMode() {
        return preferences().getString(isIntergrationModeKey(), "");
    }

    public String getWifiAutoEnable() {
        return preferences().getString(wifiAutoEnableKey(), "");
    }

    public boolean isSsoMode() {
        return preferences().getBoolean(ssoModeKey(), false);
    }

    public boolean isAutoLogin() {
        // Defaults to true, so auto login counts as on for an account until setAutoLogin(false) is
        // stored. It is on again after clearAccountData removes the entry.
        return preferences().getBoolean(autoLoginKey(), true);
    }

    public String getCustomerName() {
        return preferences().getString(customerNameKey(), "");
    }

    public String getBosstalkshow() {
        return preferences().getString(bosstalkshowKey(), "");
    }

    public int getCanCancelMsgMin() {
        // A return of -1 marks an unset value, which keeps it apart from a stored 0.
        return preferences().getInt(canCancelMsgMinKey(), -1);
    }

    public boolean isSwitchLanguage() {
        return preferences().getBoolean(switchLanguageKey(), false);
    }

    // 锁定移动分享：只有一个字符的值重复一次补成两个字符
    public void repairLimitMobileShare() {
        String mLimitMobileShare = preferences().getString(
                limitMobileShareKey(), "");
        // Example: "1" becomes "11", after which getShareMode returns "1" instead of its "0"
        // fallback. Empty values and values of two or more characters are left as they are.
        if (!TextUtils.isEmpty(mLimitMobileShare) && mLimitMobileShare.length() == 1) {
            editor().putString(limitMobileShareKey(), mLimitMobileShare + mLimitMobileShare).commit();
        }
    }

    public boolean isWpsOpenMode() {
        return preferences().getBoolean(wpsOpenModeKey(), false);
    }

    public String getSendSmsEnable() {
        return preferences().getString(sendSmsEnableKey(), "0");
    }

    public String getMsgUnreadLastUpdateTime() {
        return preferences().getString(msgUnreadLastUpdateTimeKey(), "");
    }

    public boolean isX5WebViewEnable() {
        // A missing key defaults to "1", so the feature counts as on until another value is
        // stored; only the exact string "1" gives true.
        return "1".equals(preferences().getString(isX5WebViewEnableKey(), "1"));
    }

    public String isX5WebViewEnableKey() {
        // Public, unlike most key builders; setX5WebViewEnable writes through this same key.
        return "isX5WebViewEnable" + getUserKeySuffix();
    }

    public String getChatGroupApps() {
        // chatGroupApps is stored without an account suffix, so it is shared by every customer
        // number in the file.
        return preferences().getString("chatGroupApps", "");
    }

    public String getToDoDeleteUpdateTime() {
        return preferences().getString(toDoDeleteUpdateTimeKey(), "");
    }

    public int getUndoNoteNum() {
        // The key is built inline here and again in setUndoNoteNum, and the same holds for noteNum
        // below, so each getter and setter pair must keep its prefix in step.
        return preferences().getInt("undoNoteNum" + getUserKeySuffix(), 0);
    }

    public int getNoteNum() {
        return preferences().getInt("noteNum" + getUserKeySuffix(), 0);
    }

    public String getKickoutTime() {
        return preferences().getString(kickoutTimeKey(), "");
    }

    public boolean isKickout() {
        return preferences().getBoolean(kickoutKey(), false);
    }

    public boolean isStatusPullNew() {
        // status_pull_new has no account suffix and defaults to false.
        return preferences().getBoolean("status_pull_new", false);
    }

    /**
     * 最后一条已删除数据的更新时间
     *
     * @return
     */
    public String getToDoDeleteTime() {
        // Returns exactly what getToDoDeleteUpdateTime returns; no separate value is stored.
        return getToDoDeleteUpdateTime();
    }

    public String getLastClearDataUpdateTime() {
        return preferences().getString(lastClearDataUpdateTimeKey(), "");
    }

    /**
     * 锁定移动分享控制：返回存储值的第一个字符，未设置时返回0
     *
     * @return
     */
    public String getLimitMobileShareFlag() {

        String mLimitMobileShare = getLimitMobileShare();
        if (TextUtils.isEmpty(mLimitMobileShare)) {
            return "0";
        } else {
            // Example: stored "12" gives "1", and a one-character value such as "1" also gives
            // "1".
            return String.valueOf(mLimitMobileShare.charAt(0));
        }
    }

    /**
     * 分享模式：返回锁定移动分享存储值的第二个字符，未设置时返回0
     *
     * @return
     */
    public String getShareMode() {
        String mLimitMobileShare = getLimitMobileShare();
        // The length check keeps charAt(1) from throwing on a one-character value; e.g. "1" gives
        // "0" here and "12" gives "2".
        if (TextUtils.isEmpty(mLimitMobileShare) || mLimitMobileShare.length() < 2) {
            return "0";
        }
        return String.valueOf(mLimitMobileShare.charAt(1));
    }

    /**
     * 获取fileshare锁定状态
     * 
     * @return
     */
    public String getFileShareEnable() {
        return preferences().getString(fileShareEnableKey(), "0");
    }

    public String cust3gNoKey() {
        return "cust3gNo" + getUserKeySuffix();
    }

    public void setLastIgnoreNotifyScore(long lastIgnoreNotifyScore) {
        // Like the other plain setters, this does not return commit's boolean, unlike the prefixed
        // put methods.
        editor().putLong(lastIgnoreNotifyScoreKey(), lastIgnoreNotifyScore)
                .commit();
    }

    public void setBossMember(boolean isBossMember) {
        editor().putBoolean(isBossMemberKey(), isBossMember).commit();
    }

    public void setSsoMode(boolean ssoMode) {
        editor().putBoolean(ssoModeKey(), ssoMode).commit();
    }

    public void setAutoLogin(boolean autoLogin) {
        editor().putBoolean(autoLoginKey(), autoLogin).commit();
    }

    public String getCopyright() {
        return preferences().getString(copyrightKey(), "");
    }

    public int getPartnerType() {
        return preferences().getInt(partnerTypeKey(), 0);
    }

    public String getPassword() {
        return preferences().getString(passwordKey(), "");
    }

    public String getUserName() {
        return preferences().getString(userNameKey(), "");
    }

    public void setSwitchLanguage(boolean switchLanguage) {
        editor().putBoolean(switchLanguageKey(), switchLanguage).commit();
    }

    public void setStatusPullNew(boolean isSkip) {
        // Stored under status_pull_new with no suffix; isStatusPullNew reads it back with a false
        // default.
        editor().putBoolean("status_pull_new", isSkip).commit();
    }

    public void setKickout(boolean isSkip) {
        // Writes the flag that isKickout reads; the kick-out time is kept separately through
        // setKickoutTime.
        editor().putBoolean(kickoutKey(), isSkip).commit();
    }

    public void setPartnerType(int partnerType) {
        editor().putInt(partnerTypeKey(), partnerType).commit();
    }

    public void setSecurity(int security) {
        editor().putInt(securityKey(), security).commit();
    }

    public void setCanCancelMsgMin(int canCancelMsgMin) {
        // Storing -1 brings back the unset value that getCanCancelMsgMin reports when nothing is
        // stored.
        editor().putInt(canCancelMsgMinKey(), canCancelMsgMin).commit();
    }

    public void setCurResolvedUserName(String curResolvedUserName) {
        editor().putString(curResolvedUserNameKey(), curResolvedUserName)
                .commit();
    }

    public void setCurInstanceName(String curInstanceName) {
        editor().putString(curInstanceNameKey(), curInstanceName).commit();
    }

    public void setContactStyle(String contactStyle) {
        editor().putString(contactStyleKey(), contactStyle).commit();
    }

    public void setAppId(String appId) {
        editor().putString(appIdKey(), appId).commit();
    }

    public void setUndoNoteNum(int num) {
        editor().putInt("undoNoteNum" + getUserKeySuffix(), num).commit();
    }

    public void setNoteNum(int num) {
        editor().putInt("noteNum" + getUserKeySuffix(), num).commit();
    }

    public void setCust3gNo(String cust3gNo) {
        editor().putString(cust3gNoKey(), cust3gNo).commit();
    }

    public void setGroupTalk(String groupTalk) {
        // Read back by getGroupTalk, which falls back to "0" when nothing is stored.
        editor().putString(groupTalkKey(), groupTalk).commit();
    }

    public void setCustomButtonAppId(String appId) {
        editor().putString(customButtonAppIdKey(), appId).commit();
    }

    public void setAgoraVendorId(String vendorId) {
        editor().putString(agoraVendorIdKey(), vendorId).commit();
    }

    public void setAgoraSignKey(String signKey) {
        editor().putString(agoraSignKeyName(), signKey).commit();
    }

    public void setAppStoreUrl(String appStoreUrl) {
        editor().putString(appStoreUrlKey(), appStoreUrl).commit();
    }

    public void setIsShowPersonCount(String isShowPersonCount) {
        editor().putString(isShowPersonCountKey(), isShowPersonCount).commit();
    }

    public void setCloudParamLastUpdateTime(String time) {
        editor().putString(cloudParamLastUpdateTimeKey(), time).commit();
    }

    public void setAppLastUpdateTime(String appLastUpdateTime) {
        editor().putString(appLastUpdateTimeKey(), appLastUpdateTime).commit();
    }

    public void removeKey(String kay) {
        // The key is used as given, with no prefix or suffix added, so callers must pass the full
        // stored name, such as "autoLogin1001".
        editor().remove(kay).commit();
    }

    public void setNetworkId(String networkid) {
        editor().putString(networkIdKey(), networkid).commit();
    }

    public void setNetworkDomain(String networkDomain) {
        editor().putString(networkDomainKey(), networkDomain).commit();
    }
    public void setFileShareEnable(String isFileShareEnable) {
        // Read back by getFileShareEnable, which falls back to "0".
        editor().putString(fileShareEnableKey(), isFileShareEnable).commit();
    }
    public void setMsgUnreadLastUpdateTime(String lastUpdateTime) {
        editor().putString(msgUnreadLastUpdateTimeKey(), lastUpdateTime)
                .commit();
    }

    public void setLongConnEnable(String longConnEnable) {
        // The value is stored before the mode check, so a value other than "0" or "1" is still
        // saved but leaves the WebSocket mode unchanged. This includes null, since
        // "0".equals(null) is false.
        editor().putString(longConnEnableKey(), longConnEnable).commit();

        PushUtils.log("服务端配置 longConnEnable : " + longConnEnable);

        // 参数为0时切换到模式0，参数为1时切换到模式2，模式有变化时刷新
        if ("0".equals(longConnEnable)) {

            // The mode is set and PushUtils.refreshUnread(false) is called only on an actual
            // change, so repeating the same value triggers no refresh.
            if (AppSettings.getWebSocketMode() != 0) {
                AppSettings
                        .setWebSocketMode(0);
                PushUtils.refreshUnread(false);
            }
        } else if ("1".equals(longConnEnable)) {

            if (2 != AppSettings
                    .getWebSocketMode()) {
                AppSettings
                        .setWebSocketMode(2);
                PushUtils.refreshUnread(false);
            }
        }
    }

    public void setX5WebViewEnable(String isX5WebViewEnable) {
        // Writes through the same key builder that isX5WebViewEnable reads; "1" turns the feature
        // on and any other string turns it off.
        editor().putString(ShellPreferences2.this.isX5WebViewEnableKey(), isX5WebViewEnable).commit();
    }

    /**
     * 存储 开启密码复杂度-错误提示信息
     *
     * @param msg
     */
    public void setComplexPwdMsg(String msg) {
        // No account suffix, matching the key that getComplexPwdMsg reads.
        editor().putString("complexPwdMsg", msg).commit();
    }

    /**
     * 存储密码复杂度正则表达式
     *
     * @param regex
     */
    public void setComplexPwdRegex(String regex) {
        editor().putString("complexPwdRegex", regex).commit();
    }

    /**
     * 设置是否开启密码复杂度功能
     *
     * @param status
     */
    public void setIsOpenComplexPwd(String status) {
        editor().putString("isOpenComplexPwd", status).commit();
    }

    public void setChatGroupApps(String chatGroupApps) {
        // chatGroupApps has no suffix on either the read or the write, so the two always meet.
        editor().putString("chatGroupApps", chatGroupApps).commit();
    }

    public void setToDoDeleteUpdateTime(String toDoDeleteUpdateTime) {
        editor().putString(toDoDeleteUpdateTimeKey(), toDoDeleteUpdateTime)
                .commit();
    }

    public void setKickoutTime(String kickoutTime) {
        editor().putString(kickoutTimeKey(), kickoutTime).commit();
    }

    public void setLastClearDataUpdateTime(String lastClearDataUpdateTime) {
        editor().putString(lastClearDataUpdateTimeKey(),
                lastClearDataUpdateTime).commit();
    }

    public void setServerUrl(String url) {
        // Also changes what getGroupId returns, since both getters read serverUrlKey.
        editor().putString(serverUrlKey(), url).commit();
    }

    public void setInvitation(String invitation) {
        editor().putString(invitationKey(), invitation).commit();
    }

    public void setFuncSwitch(String funcSwitch) {
        editor().putString(funcSwitchKey(), funcSwitch).commit();
    }

    public void setIsInviteApprove(String isInviteApprove) {
        editor().putString(isInviteApproveKey(), isInviteApprove).commit();
    }

    public void setAppAllowedDownloadFileEx(String fileNameEx) {
        editor().putString(appAllowedDownloadFileExKey(), fileNameEx).commit();
    }

    /**
     * wps打开模式开关
     *
     * @param wpsOpenMode
     */
    public void setWpsOpenMode(String wpsOpenMode) {
        // When StringUtil.isBlank reports the value as blank, nothing is written and the old flag
        // stays. Otherwise "1" stores true and anything else, e.g. "0" or "true", stores false.
        if (!StringUtil.isBlank(wpsOpenMode)) {
            if (wpsOpenMode.equals("1")) {
                editor().putBoolean(wpsOpenModeKey(), true).commit();
            } else {
                editor().putBoolean(wpsOpenModeKey(), false).commit();
            }
        }
    }

    public void setAttachViewUrl(String url) {
        editor().putString(attachViewUrlKey(), url).commit();
    }

    public void setWpsApkUrl(String apkUrl) {
        editor().putString(wpsApkUrlKey(), apkUrl).commit();
    }

    public void setImportantAppId(String importantAppId) {
        editor().putString(importantAppIdKey(), importantAppId).commit();
    }

    public void setLimitMobileShare(String mode) {
        // Stored as given. A one-character value only gains its second character when
        // repairLimitMobileShare runs.
        editor().putString(limitMobileShareKey(), mode).commit();
    }

    public void setSupportNotMobile(String spnot) {
        // supportNotMobile has no suffix, so this overwrites the value for every customer number
        // in this file.
        editor().putString(supportNotMobileKey(), spnot).commit();
    }

    public void setIsDefaultHidePhone(String isDefaultHidePhone) {
        editor().putString(isDefaultHidePhoneKey(), isDefaultHidePhone)
                .commit();
    }

    public void setIsIntergrationMode(String isIntergrationMode) {
        editor().putString(isIntergrationModeKey(), isIntergrationMode)
                .commit();
    }

    /**
     * Removes only the listed settings for the given suffix, e.g. "1001" removes "security1001"
     * and "autoLogin1001". Settings such as partnerType, networkid or the wps entries stay. The
     * file is the current user name's, and all removals apply together in one commit.
     */
    public void clearAccountData(String _userKeySuffix) {

        SharedPreferences.Editor editor = context.getSharedPreferences(spFileName(), Context.MODE_PRIVATE).edit();

        // Each entry must match a key builder's prefix exactly ("appID", not "appId"); otherwise
        // that setting's value survives the clear.
        String[] arr = {"security", "cust3gNo", "customerName", "serverUrl", "userName",
                "password", "appID", "curInstanceName", "curResolvedUserName",
                "autoLogin", "ssoMode", "invitation", "bosstalkshow", "isBossMember", "fileShareEnable" ,"funcSwitch",
                "contactStyle"};

        for (String key : arr) {
            editor.remove(key + _userKeySuffix);
        }
        // When the cleared suffix is the current one, getters then fall back to their defaults;
        // e.g. isAutoLogin returns true and getContactStyle returns "A".
        editor.commit();
    }

    public void setCustomerName(String customerName) {
        // This is also what getToken returns, since both getters read customerNameKey.
        editor().putString(customerNameKey(), customerName).commit();
    }

    public void setBosstalkshow(String bosstalkshow) {
        editor().putString(bosstalkshowKey(), bosstalkshow).commit();
    }

    public void setSendSmsEnable(String sendSmsEnable) {
        editor().putString(sendSmsEnableKey(), sendSmsEnable).commit();
    }

    public void setCopyright(String copyright) {
        editor().putString(copyrightKey(), copyright).commit();
    }

    public void setPassword(String password) {
        editor().putString(passwordKey(), password).commit();
    }

    public void setUserName(String userName) {
        editor().putString(userNameKey(), userName).commit();
    }

}
