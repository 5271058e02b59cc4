/*
 * Finishes removing one selected group at a given index. When the server accepts the request, the
 * progress dialog closes, the group at that position leaves selectedGroups, a hint appears if no
 * groups remain, and the check-in list refreshes. A failure only closes the dialog and shows a
 * timeout toast.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class DeleteRangeCallback implements ResponseCallback<FormPostRequest> {
    final MobileCheckInSetupActivity activity;
    final int position;

    DeleteRangeCallback(MobileCheckInSetupActivity mobileCheckInSetupActivity, int i) {
        this.activity = mobileCheckInSetupActivity;
        // The index is captured when the request is made, so selectedGroups must keep its order
        // until the response arrives.
        this.position = i;
    }

    @Override
    public void onSuccess(int method, FormPostRequest request) {
        if (this.activity.mProgressDialog != null && this.activity.mProgressDialog.isShowing()) {
            this.activity.mProgressDialog.dismiss();
        }
        // remove(int) shifts later groups down by one; in a list of three, removing position 1
        // moves the old index-2 group to index 1.
        this.activity.selectedGroups.remove(this.position);
        if (this.activity.selectedGroups == null || this.activity.selectedGroups.size() == 0) {
            ToastUtils.showToastWithDuration(this.activity, this.activity.getResources().getString(R.string.no_send_range), 0);
        }
        this.activity.refreshCheckInList();
    }

    @Override
    public void onFailure(int method, FormPostRequest request, AbsException error) {
        if (this.activity.mProgressDialog != null && this.activity.mProgressDialog.isShowing()) {
            this.activity.mProgressDialog.dismiss();
        }
        ToastUtils.showToastWithDuration(this.activity, this.activity.getString(R.string.conn_timeout), 0);
    }
}
