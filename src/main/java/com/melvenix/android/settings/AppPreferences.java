package com.melvenix.android.settings;

import com.melvenix.android.base2.AppConfig;

/**
 * Another name for AppConfig: AppPreferences.AppSettings and AppPreferences.UserPrefs.
 */
public class AppPreferences extends AppConfig {
}
