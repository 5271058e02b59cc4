/*
 * Handles the server reply to a sign-location request from SelectLocationActivity. On success it
 * closes any progress dialog, re-enables the check button and parses the body as a SignRecord.
 * Status 1 finishes the activity with that record, any other status recenters on the record's
 * coordinates, and a parse error recenters on currentLocation. Failures other than status -998 do
 * the same cleanup and recenter on currentLocation.
 */
package com.zenleMex.checkin.activity;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.UiHelper;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.attendance.SignRecord;

import org.json.JSONObject;

class LocationRequestCallback implements ResponseCallback<FormPostRequest> {
    final SelectLocationActivity activity;

    LocationRequestCallback(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, FormPostRequest request) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
        activity.selectionCheckButton.setEnabled(true);

        JSONObject json = request.jsonObject;
        try {
            SignRecord signRecord = new SignRecord(json);
            if (signRecord != null) {
                if (signRecord.status == 1) {
                    // finishWithSign receives the record, false, and no LocationInfo.
                    // SelectCurrentClickListener does the opposite and passes only a location.
                    activity.finishWithSign(signRecord, false, null);
                } else {
                    // Only longitude and latitude are copied, so the other LocationInfo fields
                    // keep their defaults.
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setLongitude(signRecord.longitude);
                    locationInfo.setLatitude(signRecord.latitude);
                    activity.resetLocation(locationInfo);
                }
            }
        } catch (WeiboException e) {
            // A WeiboException thrown while building the SignRecord falls back to currentLocation,
            // the fix stored by CorrectPositionCallback.
            activity.resetLocation(activity.currentLocation);
        }
    }

    @Override
    public void onFail(int i, FormPostRequest request, AbsException e) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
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
