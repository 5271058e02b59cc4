/*
 * Handles the reply of the check made before leaving a workplace. Both outcomes first post message
 * 103, which makes QuitWorkHandler dismiss the progress dialog.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;

class QuitRequestCallback implements ResponseCallback<JsonRequest> {

    final QuitWorkPlaceActivity activity;

    QuitRequestCallback(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int reqId, JsonRequest resp) {
        activity.handler.obtainMessage(103).sendToTarget();
        // Only the string true, in any letter case, leads to the last-manager dialog. A missing
        // key yields an empty string, so the flow goes straight to quitCompany(22).
        if ("true".equalsIgnoreCase(resp.jsonObject.optString("isNeedNextAdmin"))) {
            activity.showLastManagerDialog();
        } else {
            activity.quitCompany(22);
        }
    }

    @Override
    public void onFail(int reqId, JsonRequest resp, AbsException e) {
        activity.handler.obtainMessage(103).sendToTarget();
        DialogHelper.showMessage(activity, activity.getResources().getString(R.string.quit_working_circle_fail));
    }
}
