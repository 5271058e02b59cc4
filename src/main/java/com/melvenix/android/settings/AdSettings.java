/*
 * Reads and writes boolean ad flags, keyed by a caller-supplied name, in a dedicated PrefsStore
 * created on first use. An unset flag reads as false.
 */
package com.melvenix.android.settings;

import com.melvenix.android.util.PrefsStore;

/**
 * 用于统一保存和获取广告的标记
 */
public class AdSettings {
    private static PrefsStore prefs;

    public static boolean getAdFlag(String name) {
        return getPrefs().getBoolean(name, false);
    }

    public static void setAdFlag(String name, boolean state) {
        getPrefs().putBoolean(name, state);
    }

    private static PrefsStore getPrefs() {
        if (prefs == null) {
            prefs = new PrefsStore("melvenix_common_ad");
        }
        return prefs;
    }

}
