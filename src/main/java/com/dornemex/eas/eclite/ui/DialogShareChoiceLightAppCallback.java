/*
 * Handles the reply to the light-app share request for DialogShareChoiceActivity. A JSON body
 * whose success flag is true passes its data string on to sendNewsMessage. A false flag, or a
 * transport error in onError, closes the loading dialog and shows a toast instead.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.HostedPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import org.json.JSONObject;

class DialogShareChoiceLightAppCallback implements ResponseCallback<HostedPostRequest> {
    final DialogShareChoiceActivity activity;

    DialogShareChoiceLightAppCallback(DialogShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, HostedPostRequest response) {
        JSONObject jsonObject = response.jsonObject;
        // optString never returns null, so a reply without data still reaches sendNewsMessage as
        // an empty string.
        String data = jsonObject.optString("data");
        // optBoolean reads a missing or non-boolean success as false, which sends control to the
        // error branch.
        if (jsonObject.optBoolean("success")) {
            activity.sendNewsMessage(data);
        } else {
            DebugLog.debug("XTLightAPP", jsonObject.toString());
            String errorMessage = jsonObject.optString("errorMessage");
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // The server's errorMessage is shown when it has text; a blank or missing one falls
            // back to the generic request-failed string.
            if (StringUtil.isBlank(errorMessage)) {
                ToastUtil.showShortToast(activity.activity, activity.getResources().getString(R.string.request_failed));
            } else {
                ToastUtil.showShortToast(activity.activity, errorMessage);
            }
        }
    }

    @Override
    public void onError(int statusCode, HostedPostRequest response, AbsException exception) {
        activity.loadingDialog.dismiss();
        // The exception message is only logged; the user always sees the generic request-failed
        // toast.
        DebugLog.debug("XTLightAPP", exception.msg);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showShortToast(activity.activity, activity.getResources().getString(R.string.request_failed));
    }
}
