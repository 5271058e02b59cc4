/*
 * Shows progress of a URI download on the activity's progress bar and a fixed Chinese label,
 * without the video or resource-string choice used for attachments.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.body.TransferListener;
import com.melvenix.android.network.request.ChainedRequest;

final class DownloadProgressListener implements TransferListener {

    DownloadProgressListener(DownloadAttachmentActivity activity) {
        downloadActivity = activity;
    }

    @Override
    public void onProgress(int reqId, Object resource, ChainedRequest request,
            long transferredBytes, long totalBytes) {
        // For 300 of 1200 bytes, 30000 / 1200 gives 25, shown as the label followed by "25%".
        int progress = (int) (transferredBytes * 100 / totalBytes);
        downloadActivity.progressBar.setProgress(progress);
        String string = (progress > 0) ? "已下载 " + progress + "%" : "已下载 0%";
        downloadActivity.progressText.setText(string);
    }

    final DownloadAttachmentActivity downloadActivity;

}
