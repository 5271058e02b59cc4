/*
 * Starts the attachment upload for an amend sign off the main thread. It collects the thumbnail
 * URL of each of the manager's attachments and submits them in one upload request, whose reply
 * goes to AttachmentLoadCallback.
 */
package com.zenleMex.checkin.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.attendance.AttendanceApi;

import java.util.ArrayList;

class AttachmentLoadTask extends AsyncTask<Void, Void, Void> {

    final Context context;
    final CheckInManager manager;

    AttachmentLoadTask(CheckInManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Reads manager.attachments, which checkInWithAttachmentsAndType sets to a non-empty list
        // before executing this task.
        ArrayList<String> fileList = new ArrayList<String>();
        for (Attachment attachment : manager.attachments) {
            fileList.add(attachment.getThumbUrl());
        }
        FormPostRequest request = AttendanceApi.uploadFiles(fileList);
        request.setPathPrefix("");
        request.setAbsolute(true);
        // Storing the id lets cancelRequest stop the upload; the task returns null because the
        // result arrives through the callback.
        manager.requestId = NetworkManager.getInstance().getLimitedEngine().submit(request, context, new AttachmentLoadCallback(this));
        return null;
    }
}
