/*
 * Response handler for the paged group-list request. It parses the response's data field with Gson
 * into a list typed by AttendanceGroupListToken and reports the outcome to the
 * AttendanceSetService listener.
 */
package com.zenleMex.checkin.sync;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PagedListRequest;

import org.json.JSONObject;

import java.util.List;

class ListCallback implements ResponseCallback<PagedListRequest>{
    final AttendanceSetService host;

    ListCallback(AttendanceSetService host) {
        this.host = host;
    }

    @Override
    public void onSuccess(int id, PagedListRequest request) {
        JSONObject jsonObject = request.jsonObject;
        String json = jsonObject.optString("data");
        Gson gson = new Gson();
        List list = null;
        try {
            // A parse exception leaves list null, and a null list is reported with success false.
            list = gson.fromJson(json, new AttendanceGroupListToken(this).getType());
        } catch (JsonParseException e) {
            list = null;
        }
        if (host.listener != null) {
            host.listener.onGroupListLoaded(list != null, list);

        }
    }

    @Override
    public void onFail(int id, PagedListRequest request, AbsException exception) {
        // A network failure reports false with a null list, the same as a parse failure.
        if (host.listener != null) {
            host.listener.onGroupListLoaded(false, null);
        }
    }
}
