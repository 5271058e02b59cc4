/*
 * Handles the reply to an amend sign sent without attachments by checkInWithType. A parsed reply
 * replaces the manager's current record, is stored and reported as AMEND_CHECK_IN_SUCCESS with the
 * share flag true.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.SignRecord;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.UpdateSignRequest;

import org.json.JSONObject;

class AmendCheckInCallback implements ResponseCallback<UpdateSignRequest> {

    final CheckInManager manager;
    /**
     * The sign data that was sent. The manager's pendingRequest is set only on the attachment and
     * photo paths, so it would not hold this sign.
     */
    final UpdateSignRequest.SignInData amendRequest;

    AmendCheckInCallback(CheckInManager manager, UpdateSignRequest.SignInData amendRequest) {
        this.manager = manager;
        this.amendRequest = amendRequest;
    }

    @Override
    public void onSuccess(int requestId, final UpdateSignRequest request) {
        JSONObject obj = request.jsonObject;
        try {
            manager.currentRecord = new SignRecord(obj);
            manager.recordStore.insertRecord(manager.currentRecord);
            manager.dispatchEvent(CheckInManager.CheckInEvent.AMEND_CHECK_IN_SUCCESS, true, manager.currentRecord);
        } catch (WeiboException e) {
            // If SignRecord cannot parse the reply, this sign is saved offline, which emits
            // CHECK_IN_FAIL_DATA_SAVE, and then CHECK_IN_FAIL(false) follows.
            manager.saveOfflineRecord(amendRequest);
            manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
        }
    }

    @Override
    public void onFailure(int requestId, UpdateSignRequest request, AbsException e) {
        // A transport failure does not keep the sign offline; a non-null error only reports
        // CHECK_IN_FAIL(false).
        if (e != null) {
            manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
        }
    }
}
