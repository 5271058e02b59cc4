package com.melvenix.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.emp.shell.prefs.ShellSession;

/**
 * Keeps unread counts fresh. Each start fetches the group list changed since the last fetch and
 * the enterprise unread counts (that poll repeats itself). While the push socket is not connected
 * the group list is fetched again every POLL_INTERVAL until the service is shut down.
 */
public class GetUnreadService extends Service {

    private static final String TAG = "GetUnreadService";
    // true when the push socket is connected and delivers changes by itself
    private static final String EXTRA_CONNECTED = "connected";
    private static final long POLL_INTERVAL = 10 * 1000;

    private final Handler handler = new Handler();
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            syncGroupList();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    public static void launchService(Context context) {
        launchServiceConnect(context, true);
    }

    public static void launchServiceConnect(Context context, boolean connected) {
        Intent intent = new Intent(context, GetUnreadService.class);
        intent.putExtra(EXTRA_CONNECTED, connected);
        context.startService(intent);
    }

    public static void shutdownService(Context context) {
        context.stopService(new Intent(context, GetUnreadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system (null intent) polls, since nothing says the socket is up.
        boolean connected = intent != null && intent.getBooleanExtra(EXTRA_CONNECTED, true);
        DebugLog.info(TAG, "start, connected=" + connected);
        handler.removeCallbacks(pollTask);
        MessageServiceHub.requestCompanySwitch(0);
        if (connected) {
            syncGroupList();
        } else {
            pollTask.run();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pollTask);
        super.onDestroy();
    }

    private void syncGroupList() {
        String lastFetchTime = Cache.getGroupLastFetchTime(ShellSession.getInstance().getAccountId());
        GroupRemoteManager.getInstance().syncGroupList(lastFetchTime);
    }
}
