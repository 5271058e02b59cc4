/*
 * Reports the update download's outcome through the notification and notificationManager of the
 * UpdateBarService it is given, so it relies on both fields being set before the download ends.
 */
package com.melvenix.android.service;

import android.content.Intent;
import android.net.Uri;

import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;

import java.io.File;

/**
 * Ends the update download: on success the notification is cleared and the package installer is
 * opened on the downloaded file; on failure the notification says so. The service stops either way.
 */
class DownloadCallback implements ResponseCallback<FileDownloadRequest> {
    final UpdateBarService service;
    /**
     * Path the download writes to; the success path opens it and the failure path deletes it.
     */
    final String filePath;

    DownloadCallback(UpdateBarService service, String filePath) {
        this.service = service;
        this.filePath = filePath;
    }

    /**
     * The engine calls onSuccess directly, so overriding this form skips the default chain in
     * ResponseCallback.
     */
    @Override
    public void onSuccess(int id, FileDownloadRequest request) {
        service.notificationManager.cancel(UpdateBarService.NOTIFICATION_ID);
        File apk = new File(filePath);
        // When the file is missing no installer opens, but the service still stops.
        if (apk.exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // Needed because the activity is started from a Service context, not an Activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(install);
        }
        service.stopSelf();
    }

    @Override
    public void onFailure(int id, FileDownloadRequest request, AbsException exception) {
        service.notification.contentView.setTextViewText(R.id.update_notification_title,
                service.getString(R.string.request_server_error));
        service.notificationManager.notify(UpdateBarService.NOTIFICATION_ID, service.notification);
        // The partly written file is removed; the result of delete is ignored.
        new File(filePath).delete();
        service.stopSelf();
    }
}
