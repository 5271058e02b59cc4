/*
 * Fills the check point management list from the load response. On success, each element of the
 * "data" array becomes a SignLocationConfig added to the activity's checkPointList, and the
 * adapter receives the whole list. An empty result or a parsing error hides the list and shows the
 * empty layout, and a network failure also shows an error toast.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.zenleMex.checkin.attendance.SignLocationConfig;

import org.json.JSONArray;
import org.json.JSONObject;

class CheckPointLoadCallback implements ResponseCallback<JsonRequest> {
    final MobileCheckPointManagmentActivity activity;

    CheckPointLoadCallback(MobileCheckPointManagmentActivity mobileCheckPointManagmentActivity) {
        this.activity = mobileCheckPointManagmentActivity;
    }

    @Override
    public void onSuccess(int method, JsonRequest request) {
        LoadingDialog.getInstance().dismiss();
        JSONObject json = request.jsonObject;
        // A null body leaves the list and the empty layout as they were once the loading dialog is
        // gone.
        if (json != null) {
            try {
                // getJSONArray throws when "data" is missing or is not an array, so that case goes
                // to the catch and shows the empty layout instead of reaching the null check.
                if (json.getJSONArray("data") != null && json.optBoolean("success", false)) {
                    JSONArray array = json.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        // Entries are appended, not replaced, so items already in checkPointList
                        // stay ahead of the new ones.
                        this.activity.checkPointList.add(new SignLocationConfig(array.getJSONObject(i)));
                    }
                    // If "success" is true but the array and the prior list are both empty, the
                    // empty layout is shown instead of the list.
                    if (this.activity.checkPointList.isEmpty()) {
                        this.activity.listView.setVisibility(View.GONE);
                        this.activity.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.adapter.replaceData(this.activity.checkPointList);
                    }
                }
            } catch (Exception e) {
                // A malformed element also ends here, after any earlier elements were already
                // appended to checkPointList.
                this.activity.listView.setVisibility(View.GONE);
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(int method, JsonRequest request, AbsException error) {
        LoadingDialog.getInstance().dismiss();
        ToastUtil.showLongToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.load_sign_error));
        this.activity.listView.setVisibility(View.GONE);
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
    }
}
