/*
 * Handles the reply to queryLocationInfo by sending the integer "attendanceLabel" from the
 * response to listeners as CHECK_IN_TYPE_GET.
 */
package com.zenleMex.checkin.sync;

import android.util.Log;

import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONException;
import org.json.JSONObject;

class AttendanceLabelCallback implements ResponseCallback<GetRequest> {

    final CheckInManager manager;

    AttendanceLabelCallback(CheckInManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int requestId, final GetRequest request) {
        JSONObject obj = request.jsonObject;
        try {
            // A missing or non-integer label throws JSONException, which is printed, and no event
            // is sent.
            manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_TYPE_GET, obj.getInt("attendanceLabel"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int requestId, GetRequest request, AbsException e) {
        // A failure is only logged; listeners get no event.
        Log.e("error", "error");
    }
}
