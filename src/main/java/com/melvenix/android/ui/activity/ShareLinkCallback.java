/*
 * Response callback for a share-link request. It closes the loading dialog and, when the JSON
 * reports success, passes the data string as the link together with the current record's
 * extraRemark to shareWithLink. A missing JSON body, a false success flag or a failed request all
 * show the share-link failure toast.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class ShareLinkCallback implements ResponseCallback<JsonRequest> {
    final MobileCheckInActivity activity;

    ShareLinkCallback(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(int transactionId, JsonRequest output) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        LoadingDialog.getInstance().dismiss();
        if (output.jsonObject != null) {
            if (output.jsonObject.optBoolean("success")) {
                String link = output.jsonObject.optString("data");
                // aju must be set before this reply arrives, since its extraRemark is read without
                // a null check.
                activity.shareWithLink(activity.aju.extraRemark, link);
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_share_link_fail));
            }
        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_share_link_fail));
        }
    }

    @Override
    public void fail(int transactionId, JsonRequest output, AbsException exception) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }

        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_share_link_fail));
    }
}
