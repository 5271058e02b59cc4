/*
 * Keeps the login, session and per-user settings of the app in one shared key-value store, behind
 * static getters and setters. Each getter returns the stored value or a fixed default, and each
 * setter writes one key or a small batch. Many keys carry a prefix taken at call time:
 * CurrentUser.get().id, the stored wbUserId, or AppSession.getNetwork(). Such a value is only
 * found again when the prefix is the same as it was at write time. clear() resets the account
 * fields by overwriting them with blank values. saveNetworkCredentials also pushes the network id
 * into AppSession and NetworkManager.
 */
package com.melvenix.android.settings;

import com.melvenix.android.base2.TimelineType;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.push.PushStatus;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.PrefsStore;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;

/**
 * 登录/用户信息
 *
 */
public class UserPrefs
{

    /**
     * Enum constant name used by getCurrentTimeline when no "current_timeline" value has been
     * stored.
     */
    private static final String defaultTimeline = TimelineType.publicTimeline.name();

    /**
     * Null until getPrefs first runs, so every method goes through getPrefs rather than reading
     * this field directly.
     */
    private static PrefsStore prefs;

    /**
     * Created on first use and then shared by every method. All keys live in the single store
     * named "melvenix_user".
     */
    private static PrefsStore getPrefs()
    {
        // The first call of any method in this class takes this branch and builds the store.
        if (prefs == null)
        {
            prefs = new PrefsStore("melvenix_user");
        }
        return prefs;
    }

    // GETTERS

    public static boolean isStethoEnabled()
    {
        return getPrefs().getBoolean("enableStetho", false);
    }

    public static String getWbUserId()
    {
        return getPrefs().getString("wbUserId", "");
    }

    public static String getBindPhone()
    {
        return getPrefs().getString("bind_phone", "");
    }

    public static String getBindEmail()
    {
        return getPrefs().getStringOrNull("bind_email");
    }

    public static boolean isLoginMelveNixSuccess()
    {
        return getPrefs().getBoolean("isLoginMelveNixSuccess", false);
    }

    public static String getCurrentTimeline()
    {
        return getPrefs().getString("current_timeline", defaultTimeline);
    }

    public static String getWifiAutoSignStartToTime()
    {
        // The Wi-Fi auto-sign window keys are prefixed with CurrentUser.get().id, so each user
        // keeps their own times. For example, with id "u1" this reads "u1WifiAutoSignStartToTime"
        // and falls back to "10:00". A current user must be available whenever any of these
        // methods is called.
        return getPrefs().getString(CurrentUser.get().id + "WifiAutoSignStartToTime", "10:00");
    }

    /**
     * 下班开始时间
     */
    public static String getWifiAutoSignEndFromTime()
    {
        // Defaults to "17:00", which pairs with the "19:00" default of getWifiAutoSignEndToTime to
        // form the default end window.
        return getPrefs().getString(CurrentUser.get().id + "WifiAutoSignEndFromTime", "17:00");
    }

    public static String getWifiAutoSignEndToTime()
    {
        return getPrefs().getString(CurrentUser.get().id + "WifiAutoSignEndToTime", "19:00");
    }

    public static String getWifiAutoSignTimeOnStart()
    {
        // Per-user value that stays "" until setWifiAutoSignTimeOnStart writes it. The end-side
        // twin below behaves the same way.
        return getPrefs().getString(CurrentUser.get().id + "WifiAutoSignTimeOnStart", "");
    }

    public static String getWifiAutoSignTimeOnEnd()
    {
        return getPrefs().getString(CurrentUser.get().id + "WifiAutoSignTimeOnEnd", "");
    }

    public static long getWifiAutoCacheTime()
    {
        // Per-user long that falls back to zero through getLongOrZero; setWifiAutoCacheTime writes
        // it under the same prefix.
        return getPrefs().getLongOrZero(CurrentUser.get().id + "WifiAutoCacheTime");
    }

    public static int getWifiAutoCountOnEnd()
    {
        return getPrefs().getIntOrZero(CurrentUser.get().id + "WifiAutoCountOnEnd");
    }

    public static String getWifiAutoSignBssidCache()
    {
        // The key here is "WifiAutoSignBSsidCache", which differs in case and wording from the
        // "WifiAutoSignSsidCache" key read by getWifiAutoSignSsidCache.
        return getPrefs().getStringOrNull(CurrentUser.get().id + "WifiAutoSignBSsidCache");
    }

    public static boolean isWifiSignOpen()
    {
        // Keyed by the current AppSession network rather than by user, and setWifiSignOpen builds
        // the same key. After saveNetworkCredentials switches the network, this reads a different
        // flag, which is false until it has been set for that network.
        return getPrefs().getBoolean(AppSession.getNetwork() + "IsOpenWifiSign", false);
    }

    public static String getWifiAutoSignStartFromTime()
    {
        // Defaults to "08:00", so the default start window runs from 08:00 to the "10:00" of
        // getWifiAutoSignStartToTime.
        return getPrefs().getString(CurrentUser.get().id + "WifiAutoSignStartFromTime", "08:00");
    }

    public static boolean isShowAgreement()
    {
        return getPrefs().getBoolean("isShowAgreement", false);
    }

    public static boolean isAuthVerify()
    {
        // The key string "isAuthVerfy" is exactly the one setAuthVerify writes, so both must keep
        // that spelling or stored values are lost.
        return getPrefs().getBoolean("isAuthVerfy", false);
    }

    public static String getContactLoginJson()
    {
        return getPrefs().getString("contact_login_json", "");
    }

    public static String getParttimeJobLoginJson()
    {
        return getPrefs().getString("ParttimeJob_login_json", "");
    }

    public static String getWaterMarkContent()
    {
        return getPrefs().getString("waterMarkContent", "");
    }

    public static String getLoginNumType()
    {
        return getPrefs().getString("setLoginNumType", "");
    }

    public static boolean isShowMsgUnreadTip()
    {
        // Unlike most flags here, this one is on by default.
        return getPrefs().getBoolean("showMsgUnreadTip", true);
    }

    public static boolean isShowPushDialog()
    {
        // Prefixed with the wbUserId stored at call time. A value written before setWbUserId runs
        // is therefore stored under a different key than one read after it.
        return getPrefs().getBoolean(UserPrefs.getWbUserId() + "enable_show_pushdialog", true);
    }

    public static String getLanguageCode()
    {
        return getPrefs().getString("languageCode", "");
    }

    public static String getLanguage()
    {
        // Returns the same stored value as getLanguageCode.
        return getLanguageCode();
    }

    /**
     * The id of the saved user (getUser().id), null when unset.
     */
    public static String getUserId()
    {
        // setUser writes this same "user_uid" key, and getUser reads it back into the id field.
        return getPrefs().getStringOrNull("user_uid");
    }

    public static int getWebSocketRetryCount()
    {
        return getPrefs().getIntOrZero("WebSocketRetryCount");
    }

    public static void incrementWebSocketRetryCount()
    {
        // Counts up from the stored value, which starts at zero, so the first call stores 1 and
        // the second stores 2.
        int i = getWebSocketRetryCount();
        getPrefs().putInt("WebSocketRetryCount", ++i);
    }

    public static String getExitGroupsLastUpdateTime()
    {
        // Per-user key that holds whatever setExitGroupsLastUpdateTime last wrote for this user
        // id, and is read without a default string.
        return getPrefs().getStringOrNull(CurrentUser.get().id + "ExitGroupsLastUpdateTime");
    }

    public static boolean isEnableReceiveMsg()
    {
        // The message toggles below are prefixed with wbUserId and default to true, except
        // interpret mode, which defaults to false.
        return getPrefs().getBoolean(UserPrefs.getWbUserId() + "EnableReceiveMsg", true);
    }

    public static boolean isEnableVoiceNoteMsg()
    {
        return getPrefs().getBoolean(UserPrefs.getWbUserId() + "EnableVoiceNoteMsg", true);
    }

    public static boolean isEnableVibrateNoteMsg()
    {
        // The key "EnableVibratesNoteMsg" must stay identical to the one used by
        // setEnableVibrateNoteMsg.
        return getPrefs().getBoolean(UserPrefs.getWbUserId() + "EnableVibratesNoteMsg", true);
    }

    public static boolean isEnableInterpretMode()
    {
        // The interpret-mode keys use the spelling "InterpetMode" on both the read and write side.
        // Its default window has a start of "22:00", later in the day than its "08:00" end.
        return getPrefs().getBoolean(UserPrefs.getWbUserId() + "EnableInterpetMode", false);
    }

    public static String getInterpretModeStartTime()
    {
        return getPrefs().getString(UserPrefs.getWbUserId() + "InterpetModeStartTime", "22:00");
    }

    public static boolean isEnableShowIconDesktop()
    {
        return getPrefs().getBoolean(UserPrefs.getWbUserId() + "enable_showicon_desktop", true);
    }

    public static String getInterpretModeEndTime()
    {
        return getPrefs().getString(UserPrefs.getWbUserId() + "InterpetModeEndTime", "08:00");
    }

    public static boolean isPersonalSpace()
    {
        return getPrefs().getBoolean("isPersonalSpace", false);
    }

    public static String getSignAdLastUpdateTime()
    {
        return getPrefs().getString("SignAdLastUpdateTime", "");
    }

    public static boolean isFeatureDisabled()
    {
        // Always returns false and never reads the store.
        return false;
    }

    public static long getLastActiveGroupTime() {
		// Read with an explicit default of 0; setLastActiveGroupTime writes it.
		return getPrefs().getLong("last_active_group_time", 0);
	}

    public static boolean isSettingsAutoPushEnabled()
    {
        return getPrefs().getBoolean("SETTINGS_AUTO_PUSH_ENABLED", true);
    }

    public static boolean isShowCallTip()
    {
        return getPrefs().getBoolean("show_call_tip", true);
    }

    public static boolean isShowCallTipStatus()
    {
        return getPrefs().getBoolean("show_call_tip_status", true);
    }

    public static boolean isStartWorkOn()
    {
        return getPrefs().getBoolean("isStartworkOn", false);
    }

    public static boolean isEndWorkOn()
    {
        return getPrefs().getBoolean("isEndworkOn", false);
    }

    public static String getDaysNumber()
    {
        // The day set is one comma-separated string, returned as stored. Splitting it is left to
        // the caller.
        return getPrefs().getString("daysNumber", "2,3,4,5,6");
    }

    public static String getStartWorkTime()
    {
        return getPrefs().getString("startwork_time", "08:20");
    }

    public static String getEndWorkTime()
    {
        return getPrefs().getString("endwork_time", "18:00");
    }

    public static String getDaysDetail()
    {
        // The default comes from the string resource R.string.days and is resolved on each call.
        // That lookup needs DeviceInfo.getAppContext() to return a context.
        return getPrefs().getString("days_detail", DeviceInfo.getAppContext().getResources().getString(R.string.days));
    }

    public static long getLastSignTime()
    {
        // Defaults to 0 until setLastSignTime stores a value.
        return getPrefs().getLong("last_sign_time", 0);
    }

    public static void setLastSignTime(long time)
    {
        getPrefs().putLong("last_sign_time", time);
    }

    public static int getFriendCount()
    {
        // The profile counters below fall back to zero. clear() resets friend, favourite, follow,
        // status and topic counts to 0.
        return getPrefs().getIntOrZero("friend_count");
    }

    public static int getFollowCount()
    {
        return getPrefs().getIntOrZero("follow_count");
    }

    public static int getTopicCount()
    {
        return getPrefs().getIntOrZero("topic_count");
    }

    public static int getStatusCount()
    {
        return getPrefs().getIntOrZero("status_count");
    }

    public static int getFavouriteCount()
    {
        return getPrefs().getIntOrZero("favourite_count");
    }

    public static String getHotTopic1()
    {
        // setHotTopic writes these keys as "hotTopic_" + number, so only numbers 1 to 4 can be
        // read back through these getters.
        return getPrefs().getStringOrNull("hotTopic_1");
    }

    public static String getHotTopic2()
    {
        return getPrefs().getStringOrNull("hotTopic_2");
    }

    public static String getHotTopic3()
    {
        return getPrefs().getStringOrNull("hotTopic_3");
    }

    public static String getHotTopic4()
    {
        return getPrefs().getStringOrNull("hotTopic_4");
    }

    public static String getCurrentInputUserName()
    {
        // A missing name is turned into "", so callers never receive null here.
        String name = getPrefs().getStringOrNull("CurrentInputUserName");
        return name == null ? "" : name;
    }

    public static boolean isReceivePushMessage()
    {
        // Defaults to true, so push messages are received until setReceivePushMessage(false) is
        // stored.
        return getPrefs().getBoolean("IfReceivePushMessageChoice", true);
    }

    public static String getPublicAccountLastUpdateTime()
    {
        // The key spelling "PublicAccoutLastUpdateTime" matches the setter. clear() writes null to
        // it through setPublicAccountLastUpdateTime.
        return getPrefs().getStringOrNull("PublicAccoutLastUpdateTime");
    }

    public static String getMCloudParamLastUpdateTime()
    {
        return getPrefs().getStringOrNull("MCloudParamLastUpdateTime");
    }

    public static String getWifiAutoSignSsidCache()
    {
        // Per-user Wi-Fi name cache, read without a default string.
        return getPrefs().getStringOrNull(CurrentUser.get().id + "WifiAutoSignSsidCache");
    }

    // SETTERS

    public static void setWifiAutoCacheTime(long cacheTime)
    {
        // Writes under the same per-user key that getWifiAutoCacheTime reads.
        getPrefs().putLong(CurrentUser.get().id + "WifiAutoCacheTime", cacheTime);
    }

    public static void setAdmin(Boolean admin)
    {
        getPrefs().putBoolean("isAdmin", admin);
    }

    public static void saveToken(String token, String secret)
    {
        // Both values go into one editor batch with a single commit, so token and secret change
        // together. saveNetworkCredentials writes these same two keys.
        getPrefs().getEditor().putString("token", token).putString("tokenSecret", secret).commit();
    }

    public static void saveBindPhoneAndEmail(String phone, String email)
    {
        // Written together in one commit. On the read side, bind_phone falls back to "" while
        // bind_email is read without a default.
        getPrefs().getEditor().putString("bind_phone", phone).putString("bind_email", email).commit();
    }

    public static void setLastActiveGroupTime(Long time) {
		getPrefs().putLong("last_active_group_time", time);
	}

    public static void setIfShowBindEmail(boolean showBindEmail)
    {
        // Batched through the editor and committed, like the other getEditor().commit() writes
        // here.
        getPrefs().getEditor().putBoolean("IfShowBindEmail", showBindEmail).commit();
    }

    public static void setStethoEnabled(boolean enabled)
    {
        getPrefs().getEditor().putBoolean("enableStetho", enabled).commit();
    }

    public static void setLoginMelveNixSuccess(boolean isLoginMelvenixSuccess)
    {
        // clear() sets this back to false when the account is reset.
        getPrefs().putBoolean("isLoginMelveNixSuccess", isLoginMelvenixSuccess);
    }

    public static void setSettingsAutoPushEnabled(boolean enabled)
    {
        getPrefs().putBoolean("SETTINGS_AUTO_PUSH_ENABLED", enabled);
    }

    public static void setShowCallTip(boolean showCallTip)
    {
        getPrefs().putBoolean("show_call_tip", showCallTip);
    }

    public static void setShowCallTipStatus(boolean showCallTipStatus)
    {
        getPrefs().putBoolean("show_call_tip_status", showCallTipStatus);
    }

    public static void setFirstLogin(boolean firstLogin)
    {
        getPrefs().putBoolean("isFirstLogin", firstLogin);
    }

    public static void setStartWorkOn(boolean startWorkOn)
    {
        getPrefs().putBoolean("isStartworkOn", startWorkOn);
    }

    public static void setEndWorkOn(boolean endWorkOn)
    {
        getPrefs().putBoolean("isEndworkOn", endWorkOn);
    }

    public static void setUserHasSetPwd(boolean ifSetPwd)
    {
        getPrefs().putBoolean("user_if_has_set_pwd", ifSetPwd);
    }

    public static void setUserAdminShow(boolean isAdminShow)
    {
        getPrefs().putBoolean("user_if_admin_show", isAdminShow);
    }

    public static void setIfNeedShowTopSetAvatar(boolean ifNeedShowTopSetAvatar)
    {
        getPrefs().putBoolean("IfNeedShowTopSetAvatar", ifNeedShowTopSetAvatar);
    }

    public static void setReceivePushMessage(boolean flag)
    {
        getPrefs().putBoolean("IfReceivePushMessageChoice", flag);
    }

    public static void setWifiSignOpen(boolean isOpenWifiSign)
    {
        // Uses the same network-prefixed key as isWifiSignOpen, so the flag is stored for the
        // network current at call time.
        getPrefs().putBoolean(AppSession.getNetwork() + "IsOpenWifiSign", isOpenWifiSign);
    }

    public static void setShowAgreement(boolean isShowAgreement)
    {
        getPrefs().putBoolean("isShowAgreement", isShowAgreement);
    }

    public static void setAuthVerify(boolean isAuthVerfy)
    {
        getPrefs().putBoolean("isAuthVerfy", isAuthVerfy);
    }

    public static void setShowMsgUnreadTip(boolean showMsgUnreadTip)
    {
        getPrefs().putBoolean("showMsgUnreadTip", showMsgUnreadTip);
    }

    public static void setShowPushDialog(boolean showPushDialog)
    {
        // Writes under the wbUserId-prefixed key that isShowPushDialog reads.
        getPrefs().putBoolean(UserPrefs.getWbUserId() + "enable_show_pushdialog", showPushDialog);
    }

    /**
     * Resets the stored account by overwriting values, not by removing keys. Keys prefixed with a
     * user id or network, language, timeline and work-time settings are not touched by this
     * method. First setUser stores the fields of a fresh UserInfo, then tokens, account, network
     * and counters are blanked.
     */
    public static void clear()
    {
        // user
        setUser(new UserInfo());

        saveToken("", "");
        setAccount("");
        setUserAccount("");
        // setNetwork("") is followed by saveNetworkCredentials with empty values. That call also
        // sets AppSession's network to "" and NetworkManager's token to just "/".
        setNetwork("");
        saveNetworkCredentials("","","");

        // Profile counters go back to 0, so getters such as getFriendCount return 0 afterwards.
        setFriendCount(0);
        setFavouriteCount(0);
        setFollowCount(0);
        setStatusCount(0);
        setDepartment("");
        setTopicCount(0);

        // Login state flags are reset to their logged-out values. Note that the top set-avatar
        // prompt is set to true, not false.
        setUserHasSetPwd(false);
        setLoginMelveNixSuccess(false);
        setIfNeedShowTopSetAvatar(true);
        setIfShowBindEmail(false);
        // Null is stored rather than "", so the next public-account fetch sees no recorded update
        // time.
        setPublicAccountLastUpdateTime(null);

    }

    public static void setBindPhone(String bind_phone)
    {
        // Committed through the editor, like saveBindPhoneAndEmail, which writes the same
        // "bind_phone" key.
        getPrefs().getEditor().putString("bind_phone", bind_phone).commit();
    }

    public static void setBindEmail(String bind_email)
    {
        getPrefs().getEditor().putString("bind_email", bind_email).commit();
    }

    public static void setCurrentTimeline(String currentTimeline)
    {
        getPrefs().putString("current_timeline", currentTimeline);
    }

    public static void setWifiAutoSignStartToTime(String startToTime)
    {
        // Each Wi-Fi window setter writes under the current user's id prefix, which matches the
        // getter of the same name.
        getPrefs().putString(CurrentUser.get().id + "WifiAutoSignStartToTime", startToTime);
    }

    public static void setWifiAutoSignEndFromTime(String endFromTime)
    {
        getPrefs().putString(CurrentUser.get().id + "WifiAutoSignEndFromTime", endFromTime);
    }

    public static void setWifiAutoSignEndToTime(String endToTime)
    {
        getPrefs().putString(CurrentUser.get().id + "WifiAutoSignEndToTime", endToTime);
    }

    public static void setWifiAutoSignTimeOnStart(String autoSignTimeOnStart)
    {
        getPrefs().putString(CurrentUser.get().id + "WifiAutoSignTimeOnStart", autoSignTimeOnStart);
    }

    public static void setWifiAutoSignTimeOnEnd(String autoSignTimeOnEnd)
    {
        getPrefs().putString(CurrentUser.get().id + "WifiAutoSignTimeOnEnd", autoSignTimeOnEnd);
    }

    public static void setDaysNumber(String daysNumber)
    {
        // Stored as given; getDaysNumber only returns "2,3,4,5,6" when nothing has been stored.
        getPrefs().putString("daysNumber", daysNumber);
    }

    public static void setStartWorkTime(String startWorkTime)
    {
        getPrefs().putString("startwork_time", startWorkTime);
    }

    public static void setEndWorkTime(String endWorkTime)
    {
        getPrefs().putString("endwork_time", endWorkTime);
    }

    public static void setDaysDetail(String daysDetail)
    {
        getPrefs().putString("days_detail", daysDetail);
    }

    public static void setCurrentInputUserName(String userName)
    {
        getPrefs().putString("CurrentInputUserName", userName);
    }

    public static void setPublicAccountLastUpdateTime(String time)
    {
        // Accepts null, as clear() passes it here.
        getPrefs().putString("PublicAccoutLastUpdateTime", time);
    }

    public static void setMCloudParamLastUpdateTime(String time)
    {
        getPrefs().putString("MCloudParamLastUpdateTime", time);
    }

    public static void setCurrentMelvenixToken(String token)
    {
        getPrefs().putString("CurrentMelvenixToken", token);
    }

    public static void setCurrentMelvenixTokenSecret(String tokenS)
    {
        getPrefs().putString("CurrentMelvenixTokenSecret", tokenS);
    }

    public static void setWifiAutoSignStartFromTime(String wifiAutoSignStartFromTime)
    {
        // Pairs with getWifiAutoSignStartFromTime, whose default is "08:00".
        getPrefs().putString(CurrentUser.get().id + "WifiAutoSignStartFromTime", wifiAutoSignStartFromTime);
    }

    public static void setPhoneNumber(String phoneNumber)
    {
        getPrefs().putString("phoneNumber", phoneNumber);
    }

    public static void setContactLoginJson(String contact_login_json)
    {
        getPrefs().getEditor().putString("contact_login_json", contact_login_json).commit();
    }

    public static void setWaterMarkContent(String waterMarkContent)
    {
        getPrefs().putString("waterMarkContent", waterMarkContent);
    }

    public static void setLoginNumType(String loginNumType)
    {
        getPrefs().putString("setLoginNumType", loginNumType);
    }

    public static void setLanguageCode(String languageCode)
    {
        getPrefs().putString("languageCode", languageCode);
    }

    public static void setExitGroupsLastUpdateTime(String time)
    {
        // Per-user key, the same one getExitGroupsLastUpdateTime reads.
        getPrefs().putString(CurrentUser.get().id + "ExitGroupsLastUpdateTime", time);
    }

    public static void setInterpretModeStartTime(String interpretModeStartTime)
    {
        // The interpret-mode window times are wbUserId-prefixed, so they follow the stored
        // wbUserId at call time.
        getPrefs().putString(UserPrefs.getWbUserId() + "InterpetModeStartTime", interpretModeStartTime);
    }

    public static void setInterpretModeEndTime(String interpretModeEndTime)
    {
        getPrefs().putString(UserPrefs.getWbUserId() + "InterpetModeEndTime", interpretModeEndTime);
    }

    public static void setEnableReceiveMsg(boolean isEnable)
    {
        getPrefs().putBoolean(UserPrefs.getWbUserId() + "EnableReceiveMsg", isEnable);
    }

    public static void setEnableVoiceNoteMsg(boolean isEnable)
    {
        getPrefs().putBoolean(UserPrefs.getWbUserId() + "EnableVoiceNoteMsg", isEnable);
    }

    public static void setEnableVibrateNoteMsg(boolean isEnable)
    {
        getPrefs().putBoolean(UserPrefs.getWbUserId() + "EnableVibratesNoteMsg", isEnable);
    }

    public static void setEnableInterpretMode(boolean isEnable)
    {
        getPrefs().putBoolean(UserPrefs.getWbUserId() + "EnableInterpetMode", isEnable);
    }

    public static void setEnableShowIconDesktop(boolean isToShow)
    {
        getPrefs().putBoolean(UserPrefs.getWbUserId() + "enable_showicon_desktop", isToShow);
    }

    public static void setWbUserId(String userId)
    {
        // Changing this id changes the prefix of every wbUserId-keyed setting. Values stored under
        // the old id are not read again until it is restored.
        getPrefs().putString("wbUserId", userId);
    }

    public static void setSignAdLastUpdateTime(String time)
    {
        getPrefs().putString("SignAdLastUpdateTime", time);
    }

    public static void saveNetworkCredentials(String token, String tokenSecret, String networkId)
    {
        // The network id is written under both "networkId" and "network" in one commit, together
        // with the token pair. Then AppSession and NetworkManager are updated, in that order. For
        // example, networkId "n42" sets the NetworkManager token to "/n42", and isWifiSignOpen
        // then reads "n42IsOpenWifiSign".
        getPrefs().getEditor().putString("token", token).putString("tokenSecret", tokenSecret).putString("networkId", networkId)
            .putString("network",networkId).commit();
        AppSession.setNetwork(networkId);
        NetworkManager.getInstance().setToken("/"+networkId);
    }

    public static String getNetwork() {
		// Falls back to "", while getNetworkId reads the other key without a default, even though
		// saveNetworkCredentials writes both.
		return getPrefs().getString("network", "");
	}

    public static String getNetworkId()
    {
        return getPrefs().getStringOrNull("networkId");
    }

    public static String getOpenId()
    {
        return getPrefs().getStringOrNull("openIdForOtherAppLogin");
    }

    public static String getPhoneNumber()
    {
        return getPrefs().getStringOrNull("phoneNumber");
    }

    public static String getToken()
    {
        return getPrefs().getStringOrNull("token");
    }

    public static String getTokenSecret()
    {
        return getPrefs().getStringOrNull("tokenSecret");
    }

    public static UserInfo getUser() {
		// Builds a new UserInfo on every call from the keys setUser writes, so a setUser then
		// getUser round trip returns the same fields. setDepartment writes the same "department"
		// key, so it changes what this returns.
		UserInfo user = new UserInfo();
		user.screenName = getPrefs().getStringOrNull("screen_name");
		user.companyName = getPrefs().getStringOrNull("companyName");
		user.userDomain = getPrefs().getStringOrNull("domainName");
		user.email = getPrefs().getStringOrNull("email");
		user.department = getPrefs().getStringOrNull("department");
		// A missing publicUser flag reads as false, through getBooleanOrFalse.
		user.setPublicUser(getPrefs().getBooleanOrFalse("publicUser"));
		user.id = getPrefs().getStringOrNull("user_uid");
		user.profileImageUrl = getPrefs().getStringOrNull("profile_image_url");
		user.setDefaultNetworkType(getPrefs().getStringOrNull("networkType"));
		// partnerType is the only numeric user field and defaults to 0.
		user.partnerType = getPrefs().getInt("partnerType", 0);
		return user;
	}

    public static String getUserAccount()
    {
        return getPrefs().getStringOrNull("user_account");
    }

    public static void setWifiAutoCountOnEnd(int wifiAutoCountOnEnd)
    {
        // Per-user counter that getWifiAutoCountOnEnd reads back, falling back to zero.
        getPrefs().putInt(CurrentUser.get().id + "WifiAutoCountOnEnd", wifiAutoCountOnEnd);
    }

    public static void setFriendCount(int count)
    {
        getPrefs().putInt("friend_count", count);
    }

    public static void setFollowCount(int count)
    {
        getPrefs().putInt("follow_count", count);
    }

    public static void setTopicCount(int count)
    {
        getPrefs().putInt("topic_count", count);
    }

    public static void setStatusCount(int count)
    {
        getPrefs().putInt("status_count", count);
    }

    public static void setFavouriteCount(int count)
    {
        getPrefs().putInt("favourite_count", count);
    }

    public static void setHotTopic(int number, String topic)
    {
        // Any number is accepted, but only hotTopic_1 to hotTopic_4 have getters.
        getPrefs().putString("hotTopic_" + number, topic);
    }

    public static int getCount(int tag) {
		// Tag 0 and tag 1 each read their own counter, defaulting to zero. Tag 2 picks its
		// WebSocket or Round counter from PushStatus.isConnectionOpen() at call time. Any other
		// tag returns 0 without reading the store.
		if (tag == 0) {
			return getPrefs().getIntOrZero("Count_Only_Round");
		}
		if (tag == 1) {
			return getPrefs().getIntOrZero("Count_Only_WebSocket");
		}
		if (tag == 2) {
			if (PushStatus.isConnectionOpen()) {
				return getPrefs().getIntOrZero("Count_2_WebSocket");
			} else {
				return getPrefs().getIntOrZero("Count_2_Round");
			}
		}
		return 0;
	}
    
    public static void incrementCount(int tag) {
		// Reads through getCount, then stores one more under the key for the same tag. For tag 2
		// with an open connection, a stored Count_2_WebSocket of 4 becomes 5. Tags other than 0, 1
		// and 2 write nothing.
		int count = getCount(tag);
		if (tag == 0) {
			getPrefs().putInt("Count_Only_Round", ++count);
		} else if (tag == 1) {
			getPrefs().putInt("Count_Only_WebSocket", ++count);
		} else if (tag == 2) {
			if (PushStatus.isConnectionOpen()) {
				getPrefs().putInt("Count_2_WebSocket", ++count);
			} else {
				getPrefs().putInt("Count_2_Round", ++count);
			}
		}
	}

    /**
     * Reads a tag 2 counter with the choice of key passed in by the caller, instead of taken from
     * the push connection state. Any other tag returns 0.
     */
    public static int getTypeTwoCount(int tag, boolean webSocket) {
		if (tag == 2) {
			if (webSocket) {
				return getPrefs().getIntOrZero("Count_2_WebSocket");
			} else {
				return getPrefs().getIntOrZero("Count_2_Round");
			}
		}
		return 0;
	}

    public static void setAccount(String account)
    {
        getPrefs().putString("account", account);
    }

    public static void setDepartment(String department)
    {
        getPrefs().putString("department", department);
    }

    public static void setJobTitle(String jobTitle)
    {
        getPrefs().putString("job_title", jobTitle);
    }

    public static void setNetwork(String network)
    {
        // Unlike saveNetworkCredentials, this only writes the "network" key and leaves AppSession
        // and NetworkManager unchanged.
        getPrefs().getEditor().putString("network", network).commit();
    }

    public static void setOpenId(String openId)
    {
        getPrefs().putString("openIdForOtherAppLogin", openId);
    }

    public static void setUser(UserInfo user) {
		// All user fields are written in one editor batch with a single commit. Some are taken
		// through getters and others, such as profileImageUrl, email, department and partnerType,
		// straight from the fields.
		getPrefs()
				.getEditor()
				.putString("screen_name", user.getScreenName())
				.putString("companyName", user.getCompanyName())
				.putString("domainName", user.getUserDomain())
				.putBoolean("publicUser", user.getPublicUser())
				.putString("user_uid", user.getId())
				.putString("profile_image_url", user.profileImageUrl)
				.putString("email", user.email)
				.putString("department", user.department)
				.putString("networkType", user.getDefaultNetworkType())
				.putInt("partnerType", user.partnerType).commit();
	}

    public static void setUserAccount(String userAccount)
    {
        // getUserAccount reads this key back without a default. clear() stores "" here.
        getPrefs().putString("user_account", userAccount);
    }
}
