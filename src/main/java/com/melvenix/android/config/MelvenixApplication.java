package com.melvenix.android.config;

import android.app.Activity;

import com.dornemex.eas.eclite.ui.EContactApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The application is EContactApplication; this name reaches its getInstance and getContext and
 * holds the app-wide state kept beside it.
 */
public final class MelvenixApplication extends EContactApplication {

    /**
     * True when the chosen network is the user's own domain.
     */
    public static boolean debugEnabled = false;

    /**
     * Screens of the current group, closed when the group is dissolved.
     */
    public static List<Activity> activities = new ArrayList<Activity>();

    public static String deviceId;

    private MelvenixApplication() {
    }
}
