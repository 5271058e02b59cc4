/*
 * Response callback for a form-post check-in. On success it closes the progress dialog, re-enables
 * the check-in button, resets checkInState to 0 and parses the JSON into a CheckinRecord stored as
 * aju before calling onCheckInSuccess. If parsing throws, or the request fails, it calls
 * onCheckInFail with no photo list and sends a feedback report with the reason text; failures with
 * status -998 return before any of this.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import org.json.JSONObject;

class SignInCallback implements ResponseCallback<FormPostRequest> {
    final MobileCheckInActivity activity;

    SignInCallback(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(int transactionId, FormPostRequest output) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }

        activity.mProgressDialog.dismiss();
        activity.checkInButton.setEnabled(true);
        // checkInState returns to 0 before parsing, so both the success and the parse-failure path
        // leave the activity ready for another attempt.
        activity.checkInState = 0;
        JSONObject jsonObject = output.jsonObject;
        try {
            activity.aju = new CheckinRecord(jsonObject);
            activity.onCheckInSuccess();
        } catch (WeiboException e) {
            // Null is passed for the list here; the photo-attach callback passes its own list to
            // the same method.
            activity.onCheckInFail(output, null);
            String feedback = activity.getResources().getString(R.string.sign_fail_reason)
                    + "errorMessage : sign paresed from packet exception";
            AnalyticsHelper.reportUrl(activity, activity.getResources()
                    .getString(R.string.android_location_feedback), feedback);
        }
    }

    @Override
    public void fail(int transactionId, FormPostRequest output, AbsException exception) {
        if (UiHelper.isActivityAlive(activity)
                || exception.getStatusCode() == -998) {
            return;
        }

        activity.mProgressDialog.dismiss();
        activity.checkInButton.setEnabled(true);
        activity.checkInState = 0;
        activity.onCheckInFail(output, null);
        if (exception != null) {
            // Example: status 500 with message "timeout" appends "errorCode=500;errorMessage
            // :timeout" to the reason string.
            String feedback = activity.getResources().getString(R.string.sign_fail_reason)
                    + "errorCode=" + exception.getStatusCode() + ";errorMessage :"
                    + exception.getMessage();
            AnalyticsHelper.reportUrl(activity, activity.getResources()
                    .getString(R.string.android_location_feedback), feedback);
        }
    }
}
