/*
 * Handles the reply to a bind request from WifiSignRelevanceActivity. The shared LoadingDialog is
 * dismissed on every path; success true shows toast_7, while success false or a network failure
 * shows toast_8.
 */
package com.zenleMex.checkin.activity;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class WifiRelevanceSaveCallback implements ResponseCallback<FormPostRequest> {
    final WifiSignRelevanceActivity activity;

    WifiRelevanceSaveCallback(WifiSignRelevanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, FormPostRequest request) {
        LoadingDialog.getInstance().dismiss();
        // A null body shows no toast at all; only the dialog dismissal happens.
        if (request.jsonObject != null) {
            // A missing success flag counts as false, because optBoolean defaults to false.
            if (request.jsonObject.optBoolean("success", false)) {
                ToastUtils.showToast(activity, activity.getString(R.string.toast_7));
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.toast_8));
            }
        }
    }

    @Override
    public void onFail(int i, FormPostRequest request, AbsException e) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(activity, activity.getString(R.string.toast_8));
    }
}
