/*
 * Handles the reply to a form post and, unlike CheckPointSubmitCallback, finishes the check-point
 * activity in every case, returning the position under RESULT_POINT_KEY with result code 37. Only
 * the toast varies: success text when the JSON success flag is true, failure text when it is false
 * or the request fails, and none when the reply has no JSON object.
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

class CheckPointSubmitFinishCallback implements ResponseCallback<FormPostRequest> {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointSubmitFinishCallback(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int fetcherId, FormPostRequest response) {
        LoadingDialog.getInstance().dismiss();
        if (response.jsonObject != null) {
            JSONObject json = response.jsonObject;
            boolean success = json.optBoolean("success", false);
            if (success) {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.success));
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.notify_fail));
            }
        }
        // Reached whatever the JSON held, so the caller gets the position even after a failed
        // save.
        Intent intent = new Intent();
        intent.putExtra(MoBileSignSetCheckPointActivity.RESULT_POINT_KEY, activity.position);
        activity.setResult(37, intent);
        activity.finish();
    }

    @Override
    public void onFailure(int fetcherId, FormPostRequest response, AbsException e) {
        // The failure path mirrors onSuccess: hide the loading dialog, show a toast, then return
        // the same result and close.
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.notify_fail));
        Intent intent = new Intent();
        intent.putExtra(MoBileSignSetCheckPointActivity.RESULT_POINT_KEY, activity.position);
        activity.setResult(37, intent);
        activity.finish();
    }
}
