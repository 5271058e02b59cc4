/*
 * Handles the response to the account binding request. Either way it first dismisses the shared
 * loading dialog, then shows a long toast with the bind success or bind failure text. On success
 * the outcome comes from the boolean "data" field of the response JSON, not from the transport
 * result.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import org.json.JSONObject;

class BindAccountCallback implements ResponseCallback<JsonRequest> {
    final MobileCheckInSetupActivity activity;

    BindAccountCallback(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onSuccess(int method, JsonRequest request) {
        LoadingDialog.getInstance().dismiss();
        JSONObject json = request.jsonObject;
        // A null body shows no toast at all, so only the loading dialog is dismissed.
        if (json != null) {
            // A missing "data" field defaults to false, which reports failure.
            if (json.optBoolean("data", false)) {
                ToastUtil.showLongToast(this.activity, this.activity.getResources().getString(R.string.bind_success));
            } else {
                ToastUtil.showLongToast(this.activity, this.activity.getResources().getString(R.string.bind_fail));
            }
        }
    }

    @Override
    public void onFailure(int method, JsonRequest request, AbsException error) {
        // Network or server errors show the same failure text as a false "data" flag.
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showLongToast(this.activity, this.activity.getResources().getString(R.string.bind_fail));
    }
}
