/*
 * Handles the response to an invite request for the phone-number screen. When the response's
 * success flag is true, it stores data.url in the activity's inviteSource; otherwise it shows the
 * activity's failure dialog. The loading dialog is dismissed first on both the success and failure
 * paths.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneInviteCallback implements ResponseCallback<JsonRequest> {
    final InvitesPhoneNumberActivity phoneActivity;
    PhoneInviteCallback(InvitesPhoneNumberActivity activity) {
        phoneActivity = activity;
    }

    @Override
    public void onSuccess(int type, JsonRequest jsonRequest) {
        LoadingDialog.getInstance().dismiss();
        JSONObject object = jsonRequest.jsonObject;
        boolean result = object.optBoolean("success");
        if(result){
            JSONObject dataObj = null;

            try {
                // A missing data field throws JSONException, which is only printed and leaves
                // inviteSource unchanged.
                dataObj = (JSONObject) object.get("data");
                phoneActivity.inviteSource = dataObj.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            phoneActivity.showInviteFailDialog();
        }
    }

    @Override
    public void onFailure(int errorType, JsonRequest request, AbsException e) {
        LoadingDialog.getInstance().dismiss();
        phoneActivity.showInviteFailDialog();
    }
}
