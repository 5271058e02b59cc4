/*
 * Handles the reply to a photo sign-in upload. On success it parses the reply into a
 * CheckinRecord, returns that record to the caller and closes the screen. A parse failure or a
 * network error reports the failure and asks the activity to retry. The request kept from
 * construction is the object handed to retryRequest.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PhotoAttachRequest;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;

import org.json.JSONObject;

class MobileSignPictureSubmitCallback implements
        ResponseCallback<PhotoAttachRequest> {
    final MobileSignTakePictureActivity activity;
    final PhotoAttachRequest request;

    MobileSignPictureSubmitCallback(MobileSignTakePictureActivity activity, PhotoAttachRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void onSuccess(int code, PhotoAttachRequest entity) {
        LoadingDialog.getInstance().dismiss();
        JSONObject json = entity.jsonObject;
        try {
            // If the constructor throws, offlineSignItem keeps its previous value and the catch
            // branch runs.
            activity.offlineSignItem = new CheckinRecord(json);
            // Photo ids come from the request entity, not from the reply JSON.
            activity.offlineSignItem.photoIds = entity.photoIds;
            if (activity.offlineSignItem != null) {
                // Only while this network's setting is still 0 are content and mbShare copied into
                // the record; the setting is then set to 1, so later sign-ins skip the copy.
                if (AppSettings.getSignPicShare(AppSession.getNetwork()) == 0) {
                    AppSettings.setSignPicShare(AppSession.getNetwork(), 1);
                    activity.offlineSignItem.content = activity.content;
                    activity.offlineSignItem.mbShare = activity.mbShare;
                }
                Intent intent = new Intent();
                intent.putExtra("pic_forresultkey", activity.offlineSignItem);
                // -1 is Activity.RESULT_OK, and the record travels under the pic_forresultkey
                // extra.
                activity.setResult(-1, intent);
                activity.finish();
            }
        } catch (WeiboException e) {
            String errorMessage = activity.getResources().getString(R.string.sign_picture_fail_reason)
                    + "errorMessage : sign paresed from packet exception";
            AnalyticsHelper.reportUrl(activity,
                    activity.getResources().getString(R.string.android_location_feedback), errorMessage);
            activity.retryRequest(request);
        }
    }

    public void onError(int code, PhotoAttachRequest entity, AbsException tr) {
        LoadingDialog.getInstance().dismiss();
        // The retry is requested before any reporting, so it happens on every error.
        activity.retryRequest(request);
        // Errors with status code -998 are retried but not reported.
        if (tr.getStatusCode() != -998 && tr != null) {
            String errorCode = String.valueOf(tr.getStatusCode());
            String errorMessage = tr.getMessage();
            errorMessage = activity.getResources().getString(R.string.sign_picture_fail_reason) + "errorCode=" + errorCode
                    + ";" + "errorMessage :" + errorMessage;
            AnalyticsHelper.reportUrl(activity,
                    activity.getResources().getString(R.string.android_location_feedback), errorMessage);
        }
    }
}
