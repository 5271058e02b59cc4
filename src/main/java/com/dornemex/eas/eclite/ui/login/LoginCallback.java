/*
 * Handles a failed login check for LoginReqBaseFrameActivity2 by branching on the CheckBoxResponse
 * error code. The outcome is an alert, the set-password screen, a confirm dialog, the code-102
 * dialog for the activity's phone, or a generic error. Successful responses are ignored.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import org.json.JSONObject;

class LoginCallback extends ResultCallback<BaseResponse2> {
    final LoginReqBaseFrameActivity2 activity;

    LoginCallback(LoginReqBaseFrameActivity2 a) {
        activity = a;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (!response.isSuccessful()) {
            // The cast assumes the request was made with a CheckBoxResponse; a failed response of
            // another type would throw here.
            CheckBoxResponse cbresponse = (CheckBoxResponse) response;
            if (cbresponse.getErrorCode() == 2039) {
                DialogUtils.showAlertWithKeyListener(activity.activity, activity.activity.getResources().getString(R.string.reg_code101_str_title), ((CheckBoxResponse) response).getError(), activity.getResources().getString(R.string.btn_confirm), new DismissDialogListener(this), "", null, null);
            } else if (cbresponse.getErrorCode() == 20411 || cbresponse.getErrorCode() == 20410 || cbresponse.getErrorCode() == 20412) {
                // For 20410, 20411 and 20412, the checkbox and verification flags from the JSON
                // payload are saved. The set-password screen then opens with the code as text, for
                // example "20411".
                JSONObject jsonData = cbresponse.getJsonData();
                // optBoolean yields false for a missing key, so an absent flag is stored as false.
                boolean isCheckBox = jsonData.optBoolean("isCheckBox");
                boolean isVerify = jsonData.optBoolean("auth.verify.isopen");
                UserPrefs.setShowAgreement(isCheckBox);
                UserPrefs.setAuthVerify(isVerify);
                activity.openSetPassword("input", "" + cbresponse.getErrorCode(), isVerify);
            } else if (cbresponse.getErrorCode() == 2051) {
                // The dialog is kept in activity.dialog so DialogButtonDismissListener can close
                // that same instance.
                activity.dialog = DialogUtils.createConfirmDialog(activity, "", activity.getResources().getString(R.string.you_are_not_import_into_system), activity.getResources().getString(R.string.determine), new DialogButtonDismissListener(this));
                activity.dialog.show();
            } else if (cbresponse.getErrorCode() == 2052) {
                activity.showCode102Dialog(activity.phone);
            } else if (cbresponse.getErrorCode() == 2050) {
                // Same flag handling as the branch above, but openSetPassword receives an empty
                // code string.
                JSONObject jsonData = cbresponse.getJsonData();
                boolean isCheckBox = jsonData.optBoolean("isCheckBox");
                boolean isVerify = jsonData.optBoolean("auth.verify.isopen");
                UserPrefs.setShowAgreement(isCheckBox);
                UserPrefs.setAuthVerify(isVerify);
                activity.openSetPassword("input", "", isVerify);
            } else {
                // An unlisted code with a blank error text shows nothing.
                if (!StringUtil.isBlank(cbresponse.getError()))
                    activity.onCodeError(cbresponse.getError());
            }
            // Runs after every failure branch and stores the code as text; for example, 2051
            // becomes "2051".
            UserPrefs.setLoginNumType(String.valueOf(cbresponse.getErrorCode()));
        }
    }
}
