/*
 * Download cancel callback that finishes the download activity it was built with, closing that
 * screen.
 */
package com.melvenix.android.ui.activity;

class DownloadCancelListener implements DownloadAttachmentActivity.DownloadCancelCallback {
    final DownloadAttachmentActivity activity;

    DownloadCancelListener(DownloadAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        activity.finish();
    }

}
