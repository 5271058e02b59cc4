/*
 * Handles the reply to a form post from the check-point activity, and both outcomes hide the
 * loading dialog. A reply whose JSON has success true shows a success toast and finishes with the
 * position as the result. A false or missing flag, or a failed request, shows a failure toast and
 * leaves the screen open.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONObject;

class CheckPointSubmitCallback implements ResponseCallback<FormPostRequest> {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointSubmitCallback(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int fetcherId, FormPostRequest response) {
        LoadingDialog.getInstance().dismiss();
        // When the response has no JSON object, no toast is shown and the activity stays open;
        // only the loading dialog is dismissed.
        if (response.jsonObject != null) {
            JSONObject json = response.jsonObject;
            // optBoolean falls back to false, so a reply without a "success" field counts as
            // failure.
            boolean success = json.optBoolean("success", false);
            if (success) {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.notify_success));
                Intent intent = new Intent();
                intent.putExtra(MoBileSignSetCheckPointActivity.RESULT_POINT_KEY, activity.position);
                activity.setResult(37, intent);
                activity.finish();
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.notify_fail));
            }
        }
    }

    @Override
    public void onFailure(int fetcherId, FormPostRequest response, AbsException e) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.notify_fail));
    }

}
