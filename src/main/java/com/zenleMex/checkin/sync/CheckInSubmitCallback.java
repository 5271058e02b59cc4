/*
 * Reports the outcome of a check-in submission to the AttendanceSetService listener, with the new
 * record id on success. The data field holds JSON as a string, which is parsed a second time to
 * read the id.
 */
package com.zenleMex.checkin.sync;

import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.CheckInSubmitRequest;

import org.json.JSONException;
import org.json.JSONObject;

class CheckInSubmitCallback implements ResponseCallback<CheckInSubmitRequest> {
    final AttendanceSetService service;

    CheckInSubmitCallback(AttendanceSetService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int i, CheckInSubmitRequest request) {
        // optString yields an empty string when data is absent, and new JSONObject rejects that
        // string, so such a reply still counts as success with an empty id.
        String data = request.jsonObject.optString("data");
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A parsed object without an id also yields an empty id.
            String id = jsonObject.optString("id");
            if (service.listener != null) {
                service.listener.onResultMessage(true, id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (service.listener != null) {
                service.listener.onResultMessage(true, "");
            }
        }
    }

    @Override
    public void onFail(int i, CheckInSubmitRequest request, AbsException e) {
        if (service.listener != null) {
            // Failures always pass a null message.
            service.listener.onResultMessage(false, (String) null);
        }
    }
}
