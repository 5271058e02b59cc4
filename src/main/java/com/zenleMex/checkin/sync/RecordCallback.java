/*
 * Handles a check-in list response by parsing its data field into an AttendanceGroup and passing
 * it to AttendanceSetService.dispatchResult, together with the request code and the
 * AttendanceGroup given at construction. Success and failure both go through dispatchResult;
 * failure passes a null group.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.google.gson.Gson;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.CheckInListRequest;

import org.json.JSONObject;

class RecordCallback implements ResponseCallback<CheckInListRequest>{
    final AttendanceSetService host;
    final int requestCode;
    final AttendanceGroup result;

    RecordCallback(AttendanceSetService host,int requestCode,AttendanceGroup result) {
        this.host = host;
        this.requestCode = requestCode;
        this.result = result;
    }
    @Override
    public void onSuccess(int id, CheckInListRequest r) {
        JSONObject jsonObject = r.jsonObject;
        String data = jsonObject.optString("data");
        Gson gson = new Gson();
        // Success is reported as true for any response, without checking the parsed group.
        AttendanceGroup group = gson.fromJson(data,AttendanceGroup.class);
        host.dispatchResult(this.requestCode,true,group,this.result);
    }

    @Override
    public void onFail(int id, CheckInListRequest r, AbsException exception) {
        host.dispatchResult(this.requestCode,false,null,this.result);
    }
}
