/*
 * Turns transfer progress for an attachment download into a whole percentage and shows it on the
 * activity's progress bar and label, with a video label for names containing .mp4 and a download
 * label otherwise.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.body.TransferListener;
import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.client.R;

final class AttachmentProgressListener implements TransferListener {

    AttachmentProgressListener(DownloadAttachmentActivity activity) {
        downloadActivity = activity;
    }

    @Override
    public void onProgress(int reqId, Object resource, ChainedRequest request,
            long transferredBytes, long totalBytes) {
        // Multiplying before dividing keeps precision in long arithmetic: 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        int progress = (int) (transferredBytes * 100 / totalBytes);
        downloadActivity.progressBar.setProgress(progress);
        if ((downloadActivity.attachment != null)
                && downloadActivity.attachment.getFileName().toLowerCase().lastIndexOf(".mp4") != -1) {
            downloadActivity.progressText.setText(downloadActivity.getResources().getString(
                    R.string.video_loading)
                    + "   " + progress + "%");
        } else {
            // The download label is followed directly by the percent, e.g. label + "25%", while
            // zero is shown as label + " 0%" with a space.
            String string = (progress > 0) ? downloadActivity.getResources().getString(
                    R.string.download_pecent)
                    + progress + "%"
                    : downloadActivity.getResources().getString(R.string.download_pecent) + " 0%";
            downloadActivity.progressText.setText(string);
        }
    }

    final DownloadAttachmentActivity downloadActivity;

}
