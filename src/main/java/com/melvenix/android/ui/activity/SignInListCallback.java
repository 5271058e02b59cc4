/*
 * Response callback for a check-in sent as a photo-attach request, carrying the list given at
 * construction. It follows the same steps as the plain check-in callback: close the progress
 * dialog, re-enable the button, reset checkInState to 0, parse the reply into aju and call
 * onCheckInSuccess. Parse errors and failed requests call onCheckInFail with that list and send a
 * feedback report; status -998 returns first with nothing changed.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.request.PhotoAttachRequest;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.ArrayList;

import org.json.JSONObject;

class SignInListCallback implements ResponseCallback<PhotoAttachRequest> {
    final MobileCheckInActivity activity;
    /**
     * The list is only read to be handed to onCheckInFail, which receives it on every failure
     * path.
     */
    final ArrayList list;

    SignInListCallback(MobileCheckInActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void success(int transactionId, PhotoAttachRequest output) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }

        activity.mProgressDialog.dismiss();
        activity.checkInButton.setEnabled(true);
        // The state is reset before parsing so any outcome below starts from an idle check-in.
        activity.checkInState = 0;
        JSONObject jsonObject = output.jsonObject;
        try {
            activity.aju = new CheckinRecord(jsonObject);
            if (activity.aju != null) {
                activity.onCheckInSuccess();
            } else {
                activity.onCheckInFail(output, list);
                String feedback = activity.getResources().getString(R.string.sign_fail_reason)
                        + "errorMessage : sign paresed from packet exception";
                AnalyticsHelper.reportUrl(activity, "Android签到反馈", feedback);
            }
        } catch (WeiboException e) {
            // The parse failure reports a fixed message, since there is no exception status to
            // include.
            activity.onCheckInFail(output, list);
            String feedback = activity.getResources().getString(R.string.sign_fail_reason)
                    + "errorMessage : sign paresed from packet exception";
            AnalyticsHelper.reportUrl(activity, activity.getResources()
                    .getString(R.string.android_location_feedback), feedback);
        }
    }

    @Override
    public void fail(int transactionId, PhotoAttachRequest output, AbsException exception) {
        if (UiHelper.isActivityAlive(activity)
                || exception.getStatusCode() == -998) {
            return;
        }

        activity.mProgressDialog.dismiss();
        activity.checkInButton.setEnabled(true);
        activity.checkInState = 0;
        activity.onCheckInFail(output, list);
        if (exception != null) {
            // Example: status 404 with message "not found" appends "errorCode=404;errorMessage
            // :not found" to the reason string.
            String feedback = activity.getResources().getString(R.string.sign_fail_reason)
                    + "errorCode=" + exception.getStatusCode() + ";errorMessage :"
                    + exception.getMessage();
            AnalyticsHelper.reportUrl(activity, activity.getResources()
                    .getString(R.string.android_location_feedback), feedback);
        }
    }
}
