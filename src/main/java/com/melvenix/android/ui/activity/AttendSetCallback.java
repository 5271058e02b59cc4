/*
 * Handles the server's answer to saving a check point and keeps the activity's state in step with
 * it. On success it rebuilds the activity's position from the returned id and hands off to the
 * activity's save-result step; otherwise it shows a failure toast. The loading dialog is dismissed
 * first on every path.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.melvenix.client.R;

import org.json.JSONObject;

/**
 * Answer to saving the check point: the point is rebuilt with the id returned by the server, then
 * the save result is shown.
 */
class AttendSetCallback implements ResponseCallback<FormPostRequest> {
    final MoBileSignSetCheckPointActivity activity;


     AttendSetCallback(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    /**
     * A success flag of true in the JSON body leads to the rebuilt position. A false flag shows
     * the server's errorMessage after the failure text.
     */
    public void handleSuccess(int index, FormPostRequest request) {
        LoadingDialog.getInstance().dismiss();
        JSONObject jsonData = request.jsonObject;
        // A null JSON body only closes the loading dialog; no toast is shown.
        if (jsonData != null) {

            try {
                boolean ret = jsonData.optBoolean("success", false);
                if (ret) {
                    JSONObject dd = jsonData.optJSONObject("data");
                    // If "data" is absent, optJSONObject returns null, and the call here throws a
                    // NullPointerException. The catch below turns that into the plain failure
                    // toast.
                    String attendSetID = dd.optString("attendSetID");
                    // The saved point carries the id returned by the server.
                    activity.position = activity.buildPosition(attendSetID);
                    activity.handleSaveResult();

                } else {
                    ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.operation_fail) + ":" + jsonData.optString("errorMessage"));

                }
            } catch (Exception e) {
                ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.operation_fail));
            }
        }


    }


    /**
     * Transport-level failures skip the JSON entirely and show only the generic failure text.
     */
    public void handleFailure(int index, FormPostRequest request, AbsException exception) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.operation_fail));
    }


}
