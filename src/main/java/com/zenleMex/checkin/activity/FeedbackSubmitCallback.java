/*
 * Handles the response to the feedback submit request. Only a JSON body with "success" true shows
 * the success toast, sets RESULT_OK and finishes the screen. Every other outcome shows the failure
 * toast and leaves the screen open: a null body, a false or missing flag, or a network failure.
 */
package com.zenleMex.checkin.activity;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONObject;

class FeedbackSubmitCallback implements ResponseCallback<FormPostRequest> {
    final MobileCheckInFeedbackActivity activity;

    FeedbackSubmitCallback(MobileCheckInFeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, FormPostRequest formpostrequest) {
        JSONObject jsonobject = formpostrequest.jsonObject;
        // The loading dialog is dismissed before parsing, so it closes on every success path,
        // including the catch branch.
        LoadingDialog.getInstance().dismiss();
        try {
            // getBoolean throws when "success" is absent or not a boolean, and the catch turns
            // that into the failure toast.
            if (jsonobject != null && jsonobject.getBoolean("success")) {
                ToastUtils.showToastRes(EContactApplication.getContext(), R.string.checkin_feedback_submit_success);
                // -1 is Activity.RESULT_OK, returned to the screen that started this one.
                activity.setResult(-1);
                activity.finish();
                return;
            }
            ToastUtils.showToastRes(EContactApplication.getContext(), R.string.checkin_feedback_submit_fail);
            return;
        } catch (Exception exception) {
            ToastUtils.showToastRes(EContactApplication.getContext(), R.string.checkin_feedback_submit_fail);
            return;
        }
    }

    @Override
    public void onFail(int i, FormPostRequest formpostrequest, AbsException absexception) {
        ToastUtils.showToastRes(EContactApplication.getContext(), R.string.checkin_feedback_submit_fail);
        LoadingDialog.getInstance().dismiss();
    }
}
