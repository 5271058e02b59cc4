package com.melvenix.android.settings;

import com.melvenix.android.base2.AppConfig;

/**
 * Another name for AppConfig: Prefs.AppSettings and Prefs.UserPrefs.
 */
public class Prefs extends AppConfig {
}
