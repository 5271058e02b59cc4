/*
 * Starts a download on click, choosing the source by the activity's state: a non-null outsideUrl
 * leads to downloadFromUrl, otherwise downloadFromAttachment is used.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

final class DownloadToggleClickListener implements View.OnClickListener {

    DownloadToggleClickListener(DownloadAttachmentActivity activity) {
        downloadActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (downloadActivity.outsideUrl != null) {
            downloadActivity.downloadFromUrl();
        } else {
            downloadActivity.downloadFromAttachment();
        }
    }

    final DownloadAttachmentActivity downloadActivity;

}
