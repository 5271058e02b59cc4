/*
 * Reads login and settings values from older preference files and moves them into UserPrefs and
 * AppSettings. isLoggedIn checks the old token pair. migrateLegacyPrefs copies selected keys,
 * using defaults for missing ones, then clears every file it opened. The preference fields are
 * assigned as side effects of these calls, not in the constructor.
 */
package com.melvenix.android.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.melvenix.android.base2.TimelineType;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.io.File;

/**
 * Legacy utilities
 *
 */
public class LegacyPrefs implements LegacyPrefsHandler {

    /**
     * Static paths built once at class initialization from the external storage directory. Each
     * ends with a separator, so file names can be appended directly.
     */
    public static String kingdeeDir = Environment.getExternalStorageDirectory() + File.separator + "Kingdee"
            + File.separator;
    public static String attachmentDir = kingdeeDir + "Attachment" + File.separator;

    private Context mContext;

    private SharedPreferences weiboPrefs;
    private SharedPreferences refreshPrefs;
    private SharedPreferences readModePrefs;
    private SharedPreferences otherPrefs;
    private SharedPreferences defaultPrefs;
    private SharedPreferences signReminderPrefs;

    public LegacyPrefs(Context cxt) {
        this.mContext = cxt;
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in only when both token values are non-empty and AppSettings.isUpdateTo30() is
        // false.
        weiboPrefs = mContext.getSharedPreferences("kingdee_weibo", 0);
        String token = weiboPrefs.getString("weibo4j.token", "");
        String tokenSecret = weiboPrefs.getString("weibo4j.tokenSecret", "");
        return !AppSettings.isUpdateTo30() && StringUtils2.isNotEmpty(token) && StringUtils2.isNotEmpty(tokenSecret);
    }


    public boolean isNewShortcutChecked() {
        // Reads the flag from the default preferences file; after migrateLegacyPrefs clears that
        // file, it returns false.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return defaultPrefs.getBoolean("isCheck_newShortCut", false);
    }

    @Override
    public void migrateLegacyPrefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        this.weiboPrefs = mContext.getSharedPreferences("kingdee_weibo", 0);
        this.refreshPrefs = mContext.getSharedPreferences("melvenix.com.refreLoginUser", 0);
        this.readModePrefs = mContext.getSharedPreferences("melvenix.com.read_mode", 0);
        this.otherPrefs = mContext.getSharedPreferences("kingdee_weibo_other", 0);
        this.signReminderPrefs = mContext.getSharedPreferences("Mobile_Sign_Reminder", 0);
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // move weibo prefs
        UserPrefs.saveToken(weiboPrefs.getString("weibo4j.token", ""),
                weiboPrefs.getString("weibo4j.tokenSecret", ""));

        // move system prefs
        AppSettings.setCheckShortCut(defaultPrefs.getBoolean("isCheck_newShortCut", false));
        // Missing keys copy their defaults, so each setting is written every time, with false when
        // the old key is absent.
        AppSettings.setDeleteOldShortCut(defaultPrefs.getBoolean("isDelete_oldShortCut", false));
        
        // move user settings prefs
        UserPrefs.setCurrentTimeline(weiboPrefs.getInt("role_group", 5) == 1 ? TimelineType.friendsTimeline.name()
                : TimelineType.publicTimeline.name());
        // The days text default comes from the R.string.days resource; the other defaults are
        // fixed strings and false flags.
        UserPrefs.setDaysDetail(signReminderPrefs.getString("days_detail", this.mContext.getResources()
                .getText(R.string.days).toString()));
        UserPrefs.setDaysNumber(signReminderPrefs.getString("daysNumber", "2,3,4,5,6"));
        UserPrefs.setEndWorkOn(signReminderPrefs.getBoolean("isEndworkOn", false));
        UserPrefs.setEndWorkTime(signReminderPrefs.getString("endwork_time", "18:00"));
        UserPrefs.setFirstLogin(signReminderPrefs.getBoolean("isFirstLogin", false));
        UserPrefs.setStartWorkOn(signReminderPrefs.getBoolean("isStartworkOn", false));
        UserPrefs.setStartWorkTime(signReminderPrefs.getString("startwork_time", "08:20"));

        // cleanup old
        weiboPrefs.edit().clear().commit();
        // Clearing runs only after every value has been copied. The refresh, read-mode and other
        // files are cleared without being read. The default file loses all its keys, not just the
        // two read above. commit() writes synchronously.
        refreshPrefs.edit().clear().commit();
        readModePrefs.edit().clear().commit();
        otherPrefs.edit().clear().commit();
        defaultPrefs.edit().clear().commit();
        signReminderPrefs.edit().clear().commit();
    }

}
