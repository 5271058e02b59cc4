/*
 * Handles the reply of the request that leaves the current workplace. Both outcomes post message
 * 103 first so that the progress dialog is dismissed; a failed request only shows the generic
 * failure message.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LogUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;

import org.json.JSONObject;

class QuitResultCallback implements ResponseCallback<FormPostRequest> {

    final QuitWorkPlaceActivity activity;

    QuitResultCallback(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int reqCode, FormPostRequest resp) {
        activity.handler.obtainMessage(103).sendToTarget();
        JSONObject json = resp.jsonObject;
        LogUtil.debug("HttpEngine", resp.jsonObject.toString());
        // A missing success key counts as false. A missing errormsg key falls back to the generic
        // failure text, which then appears in the long toast.
        boolean isSuccess = json
                .optBoolean("success", false);
        String errMsg = json.optString("errormsg", activity.getResources()
                .getString(R.string.quit_working_circle_fail));
        // On success, the event is logged, a toast is shown and the current workplace is removed
        // on the activity. Message 100 then makes the handler open company selection when
        // enterprises is not empty, or company creation otherwise.
        if (isSuccess) {
            AnalyticsHelper.logEvent(activity, "settings_quitband_ok");
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.quit_working_circle_success));
            activity.removeCurrentEnterprise();
            activity.handler.obtainMessage(100).sendToTarget();
        } else {
            ToastUtils.showToastWithDuration(activity, errMsg, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFail(int reqCode, FormPostRequest resp, AbsException e) {
        activity.handler.obtainMessage(103).sendToTarget();
        DialogHelper.showMessage(activity, activity.getResources()
                .getString(R.string.quit_working_circle_fail));
    }
}
