/*
 * Handles the reply to the attendance-type request on the setup screen. It closes the shared
 * loading dialog, reads success and data.type from the JSON and branches: types 0 and 1 turn Wi-Fi
 * check-in off in preferences, set the status label to closed and open a dialog about what is
 * missing, while type 2 opens the Wi-Fi auto check-in settings screen for a result. Any other
 * type, a false success flag, a thrown exception or a failed request shows the same
 * get-data-failure toast.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONObject;

/**
 * 设置考勤方式的返回
 */
class SetupTypeCallback implements ResponseCallback<JsonRequest> {
    final MobileCheckInSetupActivity activity;

    SetupTypeCallback(MobileCheckInSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(int transactionId, JsonRequest output) {
        LoadingDialog.getInstance().dismiss();
        JSONObject json = output.jsonObject;
        try {
            // getBoolean throws when success is absent. A missing data object throws at optInt.
            // Both cases end in the catch, which shows the failure toast.
            if (json != null && json.getBoolean("success")) {
                JSONObject data = json.optJSONObject("data");
                // -1 is the default when type is absent, which falls to the default branch and the
                // failure toast.
                int type = data.optInt("type", -1);
                switch (type) {
                    case 0:
                        // Type 0 and type 1 differ only in the dialog shown afterwards: no sign
                        // place for 0, no Wi-Fi for 1.
                        UserPrefs.setWifiSignOpen(false);
                        activity.wifiStatus.setText(activity.getResources().getString(R.string.close));
                        activity.showNoSignPlaceDialog();
                        break;
                    case 1:
                        UserPrefs.setWifiSignOpen(false);
                        activity.wifiStatus.setText(activity.getResources().getString(R.string.close));
                        activity.showNoWifiDialog();
                        break;
                    case 2:
                        // 56 is passed as the request code, so the result of that screen comes
                        // back to this activity tagged with it.
                        ActivityNavigator.startActivityForResultSimple(activity, WifiAutoSignSettingActivity.class, 56);
                        break;

                    default:
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_data_fail));
                        break;
                }
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_data_fail));
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_data_fail));
        }
    }

    @Override
    public void fail(int transactionId, JsonRequest output, AbsException exception) {
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_data_fail));
        LoadingDialog.getInstance().dismiss();
    }
}
