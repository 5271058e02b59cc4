/*
 * Handles the server reply to a position-correction post from SelectLocationActivity. The flow
 * continues only when the reply has success true, a data object with correct true, and outwork
 * equal to 1; it then requests the address for the returned lat and lng. Every other reply, and
 * any failure except status -998, dismisses the progress dialog, re-enables the check button and
 * resets the map to currentLocation.
 */
package com.zenleMex.checkin.activity;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.UiHelper;

import org.json.JSONObject;

class CorrectPositionRequestCallback implements ResponseCallback<FormPostRequest> {
    final SelectLocationActivity activity;

    CorrectPositionRequestCallback(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, FormPostRequest request) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        JSONObject jsonObject = request.jsonObject;
        // A null body or a missing success flag counts as a rejection, because optBoolean defaults
        // to false.
        if (jsonObject == null || !jsonObject.optBoolean("success", false)) {
            if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
                activity.mProgressDialog.dismiss();
            }
            activity.selectionCheckButton.setEnabled(true);
            activity.resetLocation(activity.currentLocation);
            return;
        }

        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null && dataJson.optBoolean("correct", false)) {
            double orgLng = dataJson.optDouble("lng");
            // optDouble returns NaN when a key is absent, and that NaN is passed on unchanged.
            double orgLat = dataJson.optDouble("lat");

            int outwork = dataJson.optInt("outwork");
            // outwork is read with optInt, so a missing value gives 0 and takes the failure
            // branch.
            if (outwork == 1) {
                // The returned point is passed as both coordinate pairs, together with the
                // activity's ssid and bssid and the mode string manual.
                activity.requestAddress(orgLat, orgLng, orgLat, orgLng, "", activity.ssid, activity.bssid, "manual");
                AnalyticsHelper.logEvent(activity, "signcorrectpositionok");
            } else {
                if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
                    activity.mProgressDialog.dismiss();
                }
                activity.selectionCheckButton.setEnabled(true);
                activity.resetLocation(activity.currentLocation);
                AnalyticsHelper.logEvent(activity, "signcorrectpositionfail");
            }
        } else {
            if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
                activity.mProgressDialog.dismiss();
            }
            activity.selectionCheckButton.setEnabled(true);
            activity.resetLocation(activity.currentLocation);
        }
    }

    @Override
    public void onFail(int i, FormPostRequest request, AbsException e) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        // Status -998 returns without touching the dialog, the button or the map, unlike every
        // other failure.
        if (e.getStatusCode() == -998) {
            return;
        }

        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
        activity.selectionCheckButton.setEnabled(true);
        activity.resetLocation(activity.currentLocation);
    }
}
