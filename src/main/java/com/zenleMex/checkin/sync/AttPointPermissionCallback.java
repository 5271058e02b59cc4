/*
 * Reads whether the user may set attendance points from the reply to
 * CheckInDataManager.fetchAdminRole and stores it under the preference key CAN_SET_ATTPOINT. A
 * failed request is reported to the manager's listener as a failed sign result.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.preference.PreferenceStore;
import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONException;
import org.json.JSONObject;

class AttPointPermissionCallback implements ResponseCallback<GetRequest> {
    final CheckInDataManager manager;

    AttPointPermissionCallback(CheckInDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int i, GetRequest request) {

        JSONObject object = request.jsonObject;
        if (object != null) {
            try {
                // getBoolean throws when success is absent or not a boolean; the exception is
                // printed and nothing is stored.
                boolean success = object.getBoolean("success");
                JSONObject data = object.optJSONObject("data");
                if (success) {
                    // A missing flag reads as false, so a successful reply without it stores
                    // false. A reply with success false leaves the stored value unchanged.
                    boolean isCanSetAttPoint = data.optBoolean("isCanSetAttPoint");
                    PreferenceStore.putBoolean("CAN_SET_ATTPOINT", isCanSetAttPoint);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(int i, GetRequest request, AbsException e) {
        manager.listener.onSignsResult(false, null);
    }
}
