/*
 * Foreground work for a single download: each start command reads a title id, a download address
 * and a download type from the intent extras. It then posts a notification with a custom layout
 * whose progress bar and text start at 0%. After that it hands a file download request to the
 * network manager's limited engine. The file is saved in a "download" folder on external storage,
 * under the last segment of the address. Progress and completion go to callback objects that
 * receive this service, and the completion callback also receives the file path.
 */
package com.melvenix.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.request.RequestFactory;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.update.UpdateChecker;
import com.melvenix.client.R;

import java.io.File;

public class UpdateBarService extends Service {

    /**
     * Every notify call uses this one id, so posting again replaces the shown notification instead
     * of stacking a new one.
     */
    static final Integer NOTIFICATION_ID = 123;
    private int titleId = 0;
    private String address = "";

    String downloadType = "";
    NotificationManager notificationManager = null;
    Notification notification = null;
    Intent homeIntent = null;
    int iCount = 0;

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts the service. With no extras there is no
        // address, so nothing is downloaded.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        titleId = intent.getIntExtra("titleId", 0);
        // startDownload needs this to be non-null, so the caller must supply the "address" extra.
        address = intent.getStringExtra("address");
        downloadType = intent.getStringExtra("download");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the exact value "wps" picks the WPS texts; any other value, null included, picks
        // the app-update texts.
        if ("wps".equals(downloadType)) {
            notification = new Notification(R.drawable.notif_icon, getString(R.string.downloading_wps_professional),
                    System.currentTimeMillis());
        } else {
            notification = new Notification(R.drawable.notif_icon, getString(R.string.downloading) + getString(R.string.app_name)
                    + getString(R.string.new_version), System.currentTimeMillis());
        }
        // Tapping the notification dismisses it and opens the home screen through contentIntent.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.updata_notification);

        notification.contentView = contentView;

        homeIntent = new Intent(this, HomeMainFragmentActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, homeIntent, 0);

        notification.contentIntent = contentIntent;
        // Sets a determinate bar with a maximum of 100 and a current value of 0, which matches the
        // "0%" text below.
        notification.contentView.setProgressBar(R.id.update_notification_progressbar, 100, 0, false);
        if ("wps".equals(downloadType)) {
            notification.contentView.setTextViewText(R.id.update_notification_title, getString(R.string.wait_downloading_wps));
        } else {
            notification.contentView.setTextViewText(R.id.update_notification_title, getString(R.string.app_name) + " "
                    + getString(R.string.new_version_updating));
        }
        notification.contentView.setTextViewText(R.id.update_notification_progresstext, "0%");

        // The notification is new on every call, so this count goes from 0 to 1.
        notification.number++;
        notificationManager.notify(NOTIFICATION_ID, notification);
        // Runs only after the notification is posted, so the progress callback has a notification
        // to update.
        startDownload(address);
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(String downloadUrl) {
        // For "files/v2/app.apk", lastIndexOf gives 8, so the name is "app.apk". An address with
        // no slash gives -1, so the whole string is used.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);

        // When storage is unmounted this is "", and the request is still built with that path.
        String filePath = getDownloadFilePath(fileName);

        FileDownloadRequest request = RequestFactory.createFileDownloadRequest(downloadUrl, filePath);
        NetworkManager.getInstance().getLimitedEngine()
                .execute(request, EContactApplication.getContext(), new DownloadCallback(this, filePath), new DownloadProgressCallback(this), null);
    }

    // Returns an empty path when external storage is not available.
    public String getDownloadFilePath(String fileName) {
        String filePath = "";
        if (UpdateChecker.isExternalStorageMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath(), "download");
            if (!dir.exists() || !dir.isDirectory()) {
                // mkdirs also creates any missing parent folders.
                dir.mkdirs();
            }
            // With a name of "app.apk", the result is "<external storage>/download/app.apk".
            filePath = new File(dir, fileName).getAbsolutePath();
        }
        return filePath;
    }

}
