/*
 * View click handler that forwards the click to the activity's stopDownload, so all stop handling
 * lives in the activity.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

final class DownloadStopClickListener implements View.OnClickListener {

    DownloadStopClickListener(DownloadAttachmentActivity activity) {
        downloadActivity = activity;
    }

    @Override
    public void onClick(View v) {
        downloadActivity.stopDownload();
    }

    final DownloadAttachmentActivity downloadActivity;

}
