/*
 * Downloads a file attachment into a given local file when run. It builds a download request from
 * the attachment's URL and the file's absolute path, then hands it to the activity's file sender.
 * A FileTimeUpdateCallback built from this runnable goes with the request, so the callback can
 * reach the attachment, file and message fields.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.FileAttachment;
import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.request.RequestFactory;

import java.io.File;

class FileDownloadRunnable implements Runnable {

    final SessionFragmentActivity activity;
    final FileAttachment attachment;
    final File file;
    final ChatSession2 message;

    FileDownloadRunnable(SessionFragmentActivity activity, FileAttachment attachment, File file, ChatSession2 message) {
        this.activity = activity;
        this.attachment = attachment;
        this.file = file;
        this.message = message;
    }

    @Override
    public void run() {
        FileDownloadRequest request = RequestFactory.createDownloadRequest(attachment.getUrl(), file.getAbsolutePath());
        // The application context is passed rather than the activity itself.
        activity.fileSender.execute(request, activity.getApplicationContext(), new FileTimeUpdateCallback(this), 3);
    }

}
