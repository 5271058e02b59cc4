package com.melvenix.android.base2;

import com.melvenix.android.config.AppSession;

/**
 * Groups the application settings and the user preferences under one name.
 */
public class AppConfig {

    public static class AppSettings extends com.melvenix.android.settings.AppSettings {
    }

    public static class UserPrefs extends com.melvenix.android.settings.UserPrefs {
    }

    public static boolean isNetworkAvailable() {
        return AppSession.isNetworkAvailable();
    }
}
