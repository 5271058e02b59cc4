/*
 * Static key-value access to check-in preferences, all routed through a PrefsStore named after the
 * current team id. Every accessor passes the stored teamId to cacheForTeam, so reads and writes
 * share one cached store until a different team id is passed in.
 */
package com.zenleMex.checkin.preference;

import android.support.annotation.NonNull;

import com.melvenix.android.util.PrefsStore;

/**
 * 签到用户偏好数据存储
 */
public class PreferenceStore {

    private static PrefsStore cache;
    private static String teamId = "";

    public static void setLastCheckinTime(long value) {
        putLong("last_checkin_time_in_local", value);
    }

    /**
     * Reuses the cached store while the team id matches; otherwise both static fields are
     * replaced, so team "abc" gets the store "yzj_team_abc".
     */
    private static PrefsStore cacheForTeam(@NonNull String teamId) {
        if (cache == null || !PreferenceStore.teamId.equals(teamId)) {
            PreferenceStore.teamId = teamId;
            cache = new PrefsStore("yzj_team_" + PreferenceStore.teamId);
        }
        return cache;
    }

    public static boolean hasKey(String key){
        return cacheForTeam(teamId).getBooleanOrFalse(key);
    }

    public static boolean getBoolean(String key,boolean defaultValue){
        return cacheForTeam(teamId).getBoolean(key,defaultValue);
    }

    public static void putBoolean(String key,boolean value){
        cacheForTeam(teamId).putBoolean(key,value);
    }

    public static void putLong(String key,long value){
        cacheForTeam(teamId).putLong(key,value);
    }
}
