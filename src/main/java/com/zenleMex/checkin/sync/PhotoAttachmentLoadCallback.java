/*
 * Receives the result of the picture upload for a photo sign and passes the returned file list to
 * CheckInManager.uploadPhotoAttachments, which sends the sign with the file ids. Unlike the amend
 * upload callback, a bad reply here keeps the sign offline and reports a failure.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.exception.NetworkException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoAttachmentLoadCallback implements ResponseCallback<FormPostRequest> {

    final PhotoAttachmentLoadTask task;

    PhotoAttachmentLoadCallback(PhotoAttachmentLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int requestId, final FormPostRequest request) {
        JSONObject obj = request.jsonObject;
        try {
            // A missing or invalid "data" array, or a bad entry, saves offline and reports
            // fail(false).
            JSONArray array = obj.getJSONArray("data");
            List<FileItem> fileList = task.manager.parseFileList(array.toString());
            task.manager.uploadPhotoAttachments(fileList, task.context);
        } catch (NetworkException | JSONException e) {
            e.printStackTrace();
            // The offline save emits CHECK_IN_FAIL_DATA_SAVE before this CHECK_IN_FAIL.
            task.manager.saveOfflineRecordWithAttachments(task.manager.pendingRequest, task.manager.attachments);
            task.manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
        }
    }

    @Override
    public void onFailure(int requestId, FormPostRequest request, AbsException e) {
        // On a transport failure the photo sign and its pictures are kept offline first, and a
        // null exception then sends no fail event.
        task.manager.saveOfflineRecordWithAttachments(task.manager.pendingRequest, task.manager.attachments);
        if( e != null ) {
            task.manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
        }
    }
}
