/*
 * Adds one check point, read from a sign info response, to the management list. If the response
 * has a "data" object and a true "success" flag, that object becomes a SignLocationConfig appended
 * to checkPointList, and the adapter gets the whole list. If the response fails these checks, or
 * the block throws, or the network fails, the list is hidden, the empty layout shown and a failure
 * toast displayed.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.zenleMex.checkin.attendance.SignLocationConfig;

import org.json.JSONObject;

class SignInfoCallback implements ResponseCallback<FormPostRequest> {
    final MobileCheckPointManagmentActivity activity;

    SignInfoCallback(MobileCheckPointManagmentActivity mobileCheckPointManagmentActivity) {
        this.activity = mobileCheckPointManagmentActivity;
    }

    @Override
    public void onSuccess(int method, FormPostRequest request) {
        LoadingDialog.getInstance().dismiss();
        JSONObject json = request.jsonObject;
        try {
            // Any of three conditions takes the failure path: no body, no "data" object, or a
            // "success" flag that is missing or false.
            if (json == null || json.optJSONObject("data") == null || !json.optBoolean("success", false)) {
                // Any server errorMessage text is added after a colon to the failure toast.
                String errorMsg = json.optString("errorMessage");
                this.activity.listView.setVisibility(View.GONE);
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
                ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.get_sign_info_fail) + ":" + errorMsg);
                return;
            }

            SignLocationConfig signInfo = new SignLocationConfig(json.optJSONObject("data"));
            // Appended after any entries already in checkPointList, the same way
            // CheckPointLoadCallback adds them.
            this.activity.checkPointList.add(signInfo);
            if (this.activity.checkPointList.isEmpty()) {
                this.activity.listView.setVisibility(View.GONE);
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.adapter.replaceData(this.activity.checkPointList);
        } catch (Exception e) {
            ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.get_sign_info_fail));
            this.activity.listView.setVisibility(View.GONE);
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int method, FormPostRequest request, AbsException error) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.get_sign_info_fail));
        this.activity.listView.setVisibility(View.GONE);
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
    }
}
