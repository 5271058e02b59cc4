package com.melvenix.android.service;

import com.melvenix.android.network.body.TransferListener;
import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.client.R;

/**
 * Moves the update notification's progress bar. The notification is redrawn only when the whole
 * percentage changes, so a large download does not flood the notification manager.
 */
class DownloadProgressCallback implements TransferListener {
    final UpdateBarService service;

    DownloadProgressCallback(UpdateBarService service) {
        this.service = service;
    }

    @Override
    public void onProgress(int id, Object resource, ChainedRequest request, long transferred, long total) {
        if (total <= 0) {
            return;
        }
        int percent = (int) (transferred * 100 / total);
        if (percent == service.iCount) {
            return;
        }
        service.iCount = percent;
        service.notification.contentView.setProgressBar(R.id.update_notification_progressbar, 100, percent, false);
        service.notification.contentView.setTextViewText(R.id.update_notification_progresstext, percent + "%");
        service.notificationManager.notify(UpdateBarService.NOTIFICATION_ID, service.notification);
    }
}
