/*
 * Saves the server's sign list into the manager's SignDao and then reloads today's signs through
 * loadSigns, so the listener is told only after the stored data is read back. A reply without a
 * body reports nothing. A parsing or storage exception and a failed request both report failure
 * with no signs.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.SignList;
import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONObject;

class SignListCallback implements ResponseCallback<GetRequest> {
    final CheckInDataManager manager;

    SignListCallback(CheckInDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int i, GetRequest request) {
        try {
            JSONObject jsonObject = request.jsonObject;
            SignList list = jsonObject != null ? new SignList(jsonObject) : null;

            if (list != null) {
                manager.signDao.saveAll(list.signs);
                manager.loadSigns();
            }
        } catch (Exception e) {
            e.printStackTrace();
            manager.listener.onSignsResult(false, null);
        }
    }

    @Override
    public void onFail(int i, GetRequest request, AbsException e) {
        manager.listener.onSignsResult(false, null);
    }
}
