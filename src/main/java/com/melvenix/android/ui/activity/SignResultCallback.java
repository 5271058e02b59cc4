/*
 * Handles the server's reply to a sign-in request. Both outcomes close the progress dialog, reset
 * signState to 0 and re-enable the sign button, so a new attempt can begin. A parsed record with
 * status 1 counts as success and any other status as abnormal. Parse errors and transport failures
 * show a sign failure and report the reason.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import org.json.JSONObject;

class SignResultCallback implements ResponseCallback<FormPostRequest> {
    final MobileCheckInActivity activity;


     SignResultCallback(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    /**
     * The reply is parsed into a CheckinRecord, which is stored on the activity for the success or
     * abnormal handler to use.
     */
    public void handleSuccess(int index,
                  FormPostRequest request) {
        if (UiHelper.isActivityAlive(activity)) return;
        if (activity.mProgressDialog != null
                && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
        // The state is reset before parsing, so a parse failure still leaves the button usable.
        activity.signState = 0;
        activity.signButton.setEnabled(true);

        JSONObject jsonData = request.jsonObject;

        // The CheckinRecord constructor can throw WeiboException; the catch below turns that into
        // fail code 3 and a report carrying its code and message.
        try {
            activity.checkinRecord = new CheckinRecord(
                    jsonData);
            if (activity.checkinRecord != null) {
                // Only status 1 is treated as success; every other value goes to the abnormal
                // handler.
                if (activity.checkinRecord.status == 1) {
                    activity.onSignSuccess();
                } else {
                    activity.onSignAbnormal();
                }

            } else {
                activity.showSignFail(3);
                String reason = activity.getResources()
                        .getString(R.string.sign_fail_reason)
                        + " sign paresed from packet is null";
                AnalyticsHelper.reportUrl(activity,
                        activity.getResources().getString(
                                R.string.android_location_feedback), reason);
            }

        } catch (WeiboException e) {
            activity.showSignFail(3);
            String reason = activity.getResources()
                    .getString(R.string.sign_fail_reason)
                    + " errorCode="
                    + e.getCode()
                    + ";errorMessage :" + e.getMessage();
            AnalyticsHelper.reportUrl(activity,
                    activity.getResources().getString(
                            R.string.android_location_feedback), reason);
        }

    }

    /**
     * Handles a failed request: it closes the progress dialog, restores the button and shows fail
     * code 1.
     */
    public void handleFailure(int index,
                  FormPostRequest request, AbsException exception) {
        if (UiHelper.isActivityAlive(activity)) return;

        // A failure with status code -998 returns before any UI change, so the progress dialog and
        // sign state are left as they were.
        if (exception.getStatusCode() == -998) return;

        if (activity.mProgressDialog != null
                && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
        activity.signState = 0;
        activity.signButton.setEnabled(true);

        activity.showSignFail(1);
        if (exception != null) {
            // The report carries the exception's status code and message.
            String reason = activity.getResources()
                    .getString(R.string.sign_fail_reason)
                    + "errorCode="
                    + exception.getStatusCode()
                    + ";errorMessage :" + exception.getMessage();
            AnalyticsHelper.reportUrl(activity,
                    activity.getResources().getString(
                            R.string.android_location_feedback), reason);
        }
    }
}
