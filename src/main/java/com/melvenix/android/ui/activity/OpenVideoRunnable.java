/*
 * Opens a downloaded video in PlayVideoActivity and then finishes the download screen.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import com.melvenix.android.util.FileUtil;

final class OpenVideoRunnable implements Runnable {

    OpenVideoRunnable(DownloadAttachmentActivity activity) {
        downloadActivity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        // The source path is built from attachmentDir, the attachment's file id and .mp4, so
        // attachment must be non-null when this runs.
        intent.putExtra("source", FileUtil.attachmentDir + downloadActivity.attachment.getFileId()
                + ".mp4");
        intent.setClass(downloadActivity, PlayVideoActivity.class);
        downloadActivity.startActivity(intent);
        downloadActivity.finish();
    }

    final DownloadAttachmentActivity downloadActivity;

}
