/*
 * Reports the result of saving the reminder setup. The loading dialog is always dismissed first.
 * The toast then follows the response's "success" flag, and a failed request shows the failure
 * text.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SetupSaveCallback implements ResponseCallback<FormPostRequest> {
    final MobileCheckInSetupActivity activity;

    SetupSaveCallback(MobileCheckInSetupActivity mobileCheckInSetupActivity) {
        this.activity = mobileCheckInSetupActivity;
    }

    @Override
    public void onSuccess(int method, FormPostRequest request) {
        LoadingDialog.getInstance().dismiss();
        // A null body shows no toast, only the dismissal.
        if (request.jsonObject != null) {
            // A missing "success" field counts as false and reports failure.
            if (request.jsonObject.optBoolean("success", false)) {
                ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.notify_success));
            } else {
                ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.notify_fail));
            }
        }
    }

    @Override
    public void onFailure(int method, FormPostRequest request, AbsException exception) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.notify_fail));
    }
}
