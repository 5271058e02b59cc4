/*
 * Reads the "type" integer from the response's "data" object and dismisses the shared loading
 * dialog on both success and error. It sets the activity's inCompany to 1 whenever the type is not
 * 0.
 */
package com.zenleMex.checkin.activity;

import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class SignPictureTypeCallback implements ResponseCallback<GetRequest> {

    final MobileSignPictureActivity activity;

    SignPictureTypeCallback(MobileSignPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, GetRequest request) {
        JSONObject jsonObject = request.jsonObject;
        // The value stays -1 when parsing fails, and since -1 is not 0, a malformed response also
        // sets inCompany to 1. A type of 0 leaves inCompany untouched.
        int type = -1;
        try {
            JSONObject dataJson = jsonObject.getJSONObject("data");
            type = dataJson.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoadingDialog.getInstance().dismiss();

        if (type != 0) {
            activity.inCompany = 1;
        }
    }

    @Override
    public void onError(int i, GetRequest request, AbsException e) {
        LoadingDialog.getInstance().dismiss();
    }
}
