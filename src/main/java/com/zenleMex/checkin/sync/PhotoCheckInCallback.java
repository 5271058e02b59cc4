/*
 * Completes a photo sign after uploadPhotoAttachments has sent it. The reply becomes the manager's
 * current record, carries the uploaded pictures, is stored and is reported as
 * PHOTO_CHECK_IN_SUCCESS. A parse or transport failure keeps the pending photo sign offline with
 * its pictures.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.SignRecord;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request2.ClockInRequest;

import org.json.JSONObject;

class PhotoCheckInCallback implements ResponseCallback<ClockInRequest> {

    final CheckInManager manager;

    PhotoCheckInCallback(CheckInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int requestId, final ClockInRequest request) {
        // This request type's reply is read from responseJson.
        JSONObject obj = request.responseJson;
        try {
            manager.currentRecord = new SignRecord(obj);
            manager.currentRecord.statusAttachments = manager.attachments;
            manager.recordStore.insertRecord(manager.currentRecord);
            // A per-network setting of 0 means pictures have not been shared yet. It is set to 1
            // and only this record gets the share texts, so later photo signs on that network
            // carry none.
            if (AppSettings.getSignPicShare(AppSession.getNetwork()) == 0) {
                AppSettings.setSignPicShare(AppSession.getNetwork(), 1);//签到图片已经分享过
                manager.currentRecord.content = manager.mContent;
                manager.currentRecord.mbShare = manager.shareContent;
            }
            manager.dispatchEvent(CheckInManager.CheckInEvent.PHOTO_CHECK_IN_SUCCESS, manager.currentRecord);
        } catch (WeiboException e) {
            // Listeners see CHECK_IN_FAIL(false) before the offline save's
            // CHECK_IN_FAIL_DATA_SAVE.
            manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
            manager.saveOfflineRecordWithAttachments(manager.pendingRequest, manager.attachments);
        }
    }

    @Override
    public void onFailure(int requestId, ClockInRequest request, AbsException e) {
        manager.saveOfflineRecordWithAttachments(manager.pendingRequest,
                manager.attachments);
        // With a null exception the sign is still saved offline, but no fail event is sent.
        if( e != null ) {
            manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
        }
    }
}
