/*
 * Finishes an amend sign that carried attachments, once uploadAttachments has sent it with the
 * uploaded file ids. A parsed reply becomes the manager's current record, takes the manager's
 * attachments, is stored and reported as AMEND_CHECK_IN_SUCCESS with the share flag true. A parse
 * or transport failure keeps the manager's pending sign offline together with its attachments.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.SignRecord;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.UpdateSignRequest;

import org.json.JSONObject;

class AmendAttachmentCallback implements ResponseCallback<UpdateSignRequest> {

    final CheckInManager manager;

    AmendAttachmentCallback(CheckInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int requestId, final UpdateSignRequest request) {
        JSONObject obj = request.jsonObject;
        try {
            manager.currentRecord = new SignRecord(obj);
            manager.currentRecord.statusAttachments = manager.attachments;
            manager.recordStore.insertRecord(manager.currentRecord);
            manager.dispatchEvent(CheckInManager.CheckInEvent.AMEND_CHECK_IN_SUCCESS, true, manager.currentRecord);
        } catch (WeiboException e) {
            // On a parse failure, listeners get CHECK_IN_FAIL(false) before the offline save emits
            // CHECK_IN_FAIL_DATA_SAVE, while onFailure uses the reverse order.
            manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
            manager.saveOfflineRecordWithAttachments(manager.pendingRequest, manager.attachments);
        }
    }

    @Override
    public void onFailure(int requestId, UpdateSignRequest request, AbsException e) {
        manager.saveOfflineRecordWithAttachments(manager.pendingRequest, manager.attachments);
        // A null exception still saves the sign offline but sends no fail event.
        if( e != null ) {
            manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
        }
    }
}
