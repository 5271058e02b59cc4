/*
 * Response callback for fetching the attendance position before Wi-Fi setup. On a successful reply
 * with a data object it builds an AttendancePosition, marks the navigation as coming from
 * management with the admin Wi-Fi flag, and opens MoBileSignSetCheckPointActivity with the
 * position in the bundle. A false success flag, a missing data object, a thrown exception or a
 * failed request shows the sign-place failure toast instead.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;

import com.melvenix.android.model.AttendancePosition;
import com.melvenix.android.model.WifiInfo2;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.melvenix.client.R;

import java.util.Date;

import org.json.JSONObject;

class WifiSetCallback implements ResponseCallback<FormPostRequest> {
    final MobileCheckInActivity activity;

    WifiSetCallback(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(int transactionId, FormPostRequest output) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        LoadingDialog.getInstance().dismiss();
        JSONObject jsonObject = output.jsonObject;
        try {
            // optBoolean defaults to false here, so a reply without success counts as failure.
            if (jsonObject != null && jsonObject.optJSONObject("data") != null
                    && jsonObject.optBoolean("success", false)) {
                AttendancePosition attend = new AttendancePosition(jsonObject.optJSONObject("data"));
                Bundle bundle = new Bundle();
                bundle.putString(MoBileSignSetCheckPointActivity.FROM_WHERE_KEY, "managment");
                bundle.putString(MoBileSignSetCheckPointActivity.INFO_WIFI_FROM_ADMIN_KEY, "adminSetWifi");
                // When the position has an empty Wi-Fi list, the network the activity currently
                // sees is added as a type 1 entry stamped with the current time.
                if (attend.wifiInfo_list == null || attend.wifiInfo_list.isEmpty()) {
                    WifiInfo2 mWifi = new WifiInfo2();
                    mWifi.ssid = activity.ssid;
                    mWifi.bssid = activity.bssid;
                    mWifi.type = 1;
                    mWifi.lastUsedDate = DateUtils2.formatDate(new Date(),DateUtils2.dateTimeFormat);
                    attend.wifiInfo_list.add(mWifi);
                    // wifis is rebuilt from the list after the add so the JSON string and the list
                    // carry the same entries.
                    attend.wifis = activity.wifiListToJson(attend.wifiInfo_list).toString();

                }
                bundle.putSerializable(MoBileSignSetCheckPointActivity.INFO_KEY, attend);
                ActivityNavigator.startActivityWithBundle(activity, MoBileSignSetCheckPointActivity.class,bundle);
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_sign_place_fail));
            }
        } catch (Exception e) {
            // The catch also covers exceptions from AttendancePosition parsing or wifiListToJson,
            // giving the same toast as a failed reply.
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_sign_place_fail));
        }
    }

    @Override
    public void fail(int transactionId, FormPostRequest output, AbsException exception) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_sign_place_fail));
    }

}
