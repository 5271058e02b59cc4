/*
 * Receives the result of the attachment upload for an amend sign and hands the returned file list
 * to CheckInManager.uploadAttachments, which sends the amend with those file ids. The reply's
 * "data" array is turned back into a string and parsed into FileItem entries by parseFileList.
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

class AttachmentLoadCallback implements ResponseCallback<FormPostRequest> {

    final AttachmentLoadTask task;

    AttachmentLoadCallback(AttachmentLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int requestId, final FormPostRequest request) {
        JSONObject obj = request.jsonObject;
        try {
            // getJSONArray throws JSONException when "data" is missing or not an array; that, or a
            // bad entry, ends in the catch blocks below, which print the trace and dispatch no
            // event.
            JSONArray array = obj.getJSONArray("data");
            List<FileItem> fileList = task.manager.parseFileList(array.toString());
            task.manager.uploadAttachments(fileList, task.context);
        } catch (NetworkException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int requestId, FormPostRequest request, AbsException e) {
        // On a transport failure, the pending amend and its attachments are kept offline before
        // any fail event.
        task.manager.saveOfflineRecordWithAttachments(task.manager.pendingRequest, task.manager.attachments);
        if( e != null ) {
            task.manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
        }
    }
}
