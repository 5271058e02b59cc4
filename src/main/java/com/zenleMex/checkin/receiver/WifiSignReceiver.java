package com.zenleMex.checkin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenleMex.checkin.share2.OfflineSignSync;
import com.zenleMex.checkin.share2.WifiSignManager;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.util.LoginHelper;
import com.melvenix.android.util.NetworkUtils;

import java.util.Date;

/**
 * Fired when the network connects: the signs kept on the device while offline are sent, and on a
 * Wi-Fi, with auto sign on, the start-of-work sign is made within its time window or the
 * end-of-work sign within its own. A sign made is recorded where WifiSignManager reads it back
 * (one start sign a day; end signs two minutes apart, three a day) and shown as a notification, as
 * is a failure other than a sign already made.
 */
public class WifiSignReceiver extends BroadcastReceiver implements WifiSignManager.SignCallback {

    /** One for the app, so that its syncing flag keeps a second sync from starting. */
    private static OfflineSignSync offlineSync;

    private WifiSignManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!LoginHelper.isLoggedIn() || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        if (offlineSync == null) {
            offlineSync = new OfflineSignSync(context.getApplicationContext());
        }
        offlineSync.startSync();

        manager = WifiSignManager.getInstance(context.getApplicationContext());
        if (UserPrefs.isWifiSignOpen() && NetworkUtils.isWifiConnected(context) && !manager.getSigning()) {
            manager.setCallback(this);
            if (manager.isInSignTime(0)) {
                manager.signOnFirst();
            } else if (manager.isInSignTime(1)) {
                manager.signOnSecond();
            }
        }
    }

    @Override
    public void onSuccess(int code, String message) {
        // 18 and 19: the start and the end sign are made; 16 only tells that the end sign has its fix
        if (code == 18) {
            UserPrefs.setWifiAutoSignTimeOnStart(DateTimeUtils.formatDateMinutes(new Date()));
        } else if (code == 19) {
            UserPrefs.setWifiAutoSignTimeOnEnd(DateTimeUtils.formatDateMinutes(new Date()));
            UserPrefs.setWifiAutoCountOnEnd(UserPrefs.getWifiAutoCountOnEnd() + 1);
        } else {
            return;
        }
        manager.showNotification(message);
    }

    @Override
    public void onFailure(int code, String message) {
        // 52: the sign of this time of day is made already
        if (code != 52) {
            manager.showNotification(message);
        }
    }
}
