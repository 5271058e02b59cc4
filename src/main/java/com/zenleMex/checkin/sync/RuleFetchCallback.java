/*
 * Parses the advanced attendance rule from the server and reports it to the AttendanceSetService
 * listener. A reply whose success flag is false or absent reports nothing. A request failure, or
 * any exception during parsing, reports false with a null rule.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.AttendanceRule;
import com.google.gson.Gson;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.JsonPayloadHandler;

class RuleFetchCallback implements ResponseCallback<JsonPayloadHandler> {
    final AttendanceSetService service;

    RuleFetchCallback(AttendanceSetService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int i, JsonPayloadHandler handler) {

        try {
            // The rule is parsed only when a listener is present, so no work is done without one.
            if (handler.jsonObject != null && handler.jsonObject.optBoolean("success")) {
                if (service.listener != null) {
                    // A reply marked successful but without a data object throws here, and the
                    // catch block reports it as a failure.
                    AttendanceRule rule = new Gson().fromJson(handler.jsonObject.optJSONObject
                            ("data").toString(), AttendanceRule.class);
                    service.listener.onAdvancedSetLoaded(true, rule);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (service.listener != null) {
                service.listener.onAdvancedSetLoaded(false, (AttendanceRule) null);
            }
        }

    }

    @Override
    public void onFail(int i, JsonPayloadHandler handler, AbsException e) {
        if (service.listener != null) {
            service.listener.onAdvancedSetLoaded(false, (AttendanceRule) null);
        }
    }
}
