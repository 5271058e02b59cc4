/*
 * Handles the server reply to a relevance lookup from WifiSignRelevanceActivity. It always
 * dismisses the shared LoadingDialog first. If success is true, it shows the relevance dialog with
 * the returned ssid and attendName, falling back to the activity's own values when either is
 * absent. Otherwise it shows toast_5 for data type 1 and toast_6 for every other outcome.
 */
package com.zenleMex.checkin.activity;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONObject;

class WifiRelevanceCallback implements ResponseCallback<FormPostRequest> {
    final WifiSignRelevanceActivity activity;

    WifiRelevanceCallback(WifiSignRelevanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, FormPostRequest request) {
        LoadingDialog.getInstance().dismiss();
        JSONObject json = request.jsonObject;
        try {
            // getJSONObject throws rather than returning null when data is missing, so that case
            // reaches the catch block and shows the same toast_6.
            if (json == null || json.getJSONObject("data") == null) {
                ToastUtils.showToast(activity, activity.getString(R.string.toast_6));
                return;
            }

            if (json.getBoolean("success")) {
                String ssid = json.getJSONObject("data").optString("ssid", activity.ssid);
                String pointName = json.getJSONObject("data").optString("attendName", activity.pointName);
                activity.showRelevanceDialog(ssid, pointName);
            } else {
                // A missing type defaults to 0 and is treated like any other failure.
                int type = json.getJSONObject("data").optInt("type", 0);
                if (type == 1) {
                    ToastUtils.showToast(activity, activity.getString(R.string.toast_5));
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.toast_6));
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, activity.getString(R.string.toast_6));
        }
    }

    @Override
    public void onFail(int i, FormPostRequest request, AbsException e) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(activity, activity.getString(R.string.toast_6));
    }
}
