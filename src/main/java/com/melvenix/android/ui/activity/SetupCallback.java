/*
 * Response callback for loading the check-in setup. It closes the progress dialog, parses the JSON
 * into a GroupResult stored as signSetting, copies its groups into selectedGroups and redraws the
 * list through refreshCheckInList. Parse errors and request failures both end in a toast, and
 * neither changes selectedGroups.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.GroupResult;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SetupCallback implements ResponseCallback<JsonRequest> {
    final MobileCheckInSetupActivity activity;

    SetupCallback(MobileCheckInSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(int transactionId, JsonRequest output) {

        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
        try {
            activity.signSetting = new GroupResult(output.jsonObject);
            activity.selectedGroups = activity.signSetting.getGroups();
            activity.refreshCheckInList();
        } catch (WeiboException e) {
            ToastUtils.showToastWithDuration(activity, activity.getString(R.string.conn_timeout),
                    Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    @Override
    public void fail(int transactionId, JsonRequest output, AbsException exception) {

        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
        // On failure an earlier loaded setting supplies its own error message; with none loaded
        // yet the generic timeout text is shown.
        if (activity.signSetting != null) {
            ToastUtils.showToastWithDuration(activity, activity.signSetting.getErrorMessage(),
                    Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToastWithDuration(activity, activity.getString(R.string.conn_timeout),
                    Toast.LENGTH_SHORT);
        }
    }
}
