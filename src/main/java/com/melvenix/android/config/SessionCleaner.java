/*
 * Logs out by clearing the saved prefs first and then re-running AppSession.init, so the in-memory
 * session reloads the emptied values; init does not touch contacts or the group counter, so both
 * are reset here explicitly.
 */
package com.melvenix.android.config;

import android.content.Context;

import com.melvenix.android.dao.DatabaseManager;
import com.melvenix.android.model.CommunityInfo;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;

/**
 * 退出登录时清除本地保存的会话：用户信息、token、网络，内存中的会话状态，以及本地缓存的公司数据。
 */
public class SessionCleaner {

    public static void clearSession(Context context) {
        // 清空保存的用户、token 和网络，同时把网络客户端的 token 复位
        UserPrefs.clear();
        AppSettings.setLogin(false);

        // 内存中的会话按清空后的值重新读取
        AppSession.init();
        AppSession.setContacts(new CommunityInfo());
        AppSession.setLastGroupMsgTime(0);

        // 清空上一个用户留在本地的公司数据（签到记录等），如同切换公司时
        DatabaseManager.createAllTables();
    }
}
