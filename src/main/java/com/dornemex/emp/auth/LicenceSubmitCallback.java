/*
 * Shows a dialog on the given activity after a licence submission. A successful response gets a
 * success message; a failed one gets a failure message with the response's error text filled into
 * the string resource.
 */
package com.dornemex.emp.auth;

import android.app.Activity;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

final class LicenceSubmitCallback extends ResultCallback<BaseResponse2> {
    final Activity activity;

    LicenceSubmitCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccessful()) {
            DialogHelper.showMessage(activity, activity.getResources().getString(R.string.licence_submit_success));
        } else {
            // The error text is passed to getString as a format argument, so it appears only if
            // the licence_submit_falied resource has a placeholder for it.
            DialogHelper.showMessage(activity, activity.getResources().getString(R.string.licence_submit_falied, response.getError()));
        }
    }
}
