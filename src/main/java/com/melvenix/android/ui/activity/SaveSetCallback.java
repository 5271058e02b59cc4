/*
 * Handles the server's answer to saving the check-point settings. On success it shows a toast and
 * finishes with result code 36 and the current position; otherwise it shows a failure toast and
 * the activity stays open.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.melvenix.client.R;

import org.json.JSONObject;

class SaveSetCallback implements ResponseCallback<FormPostRequest> {
    final MoBileSignSetCheckPointActivity activity;


     SaveSetCallback(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(int index, FormPostRequest request) {
        LoadingDialog.getInstance().dismiss();
        JSONObject jsonData = request.jsonObject;
        // A null JSON body only closes the loading dialog and leaves the screen as it is.
        if (jsonData != null) {

            try {
                // A missing "success" field counts as false.
                boolean ret = jsonData.optBoolean("success", false);
                if (ret) {
                    ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.operation_success));
                    Intent data = new Intent();
                    data.putExtra(MoBileSignSetCheckPointActivity.RESULT_POINT_KEY, activity.position);
                    // The caller tells this path from SaveResultDismissListener's by the code, 36
                    // here and 37 there.
                    activity.setResult(36, data);
                    activity.finish();
                } else {
                    ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.operation_fail) + ":" + jsonData.optString("errorMessage"));
                }
            } catch (Exception e) {
                // Any exception while reading the JSON shows the generic failure text.
                ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.operation_fail));
            }

        }
    }

    /**
     * A network-level failure shows the generic failure text without any server message.
     */
    public void handleFailure(int index, FormPostRequest request, AbsException exception) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.operation_fail) + " ");
    }
}
