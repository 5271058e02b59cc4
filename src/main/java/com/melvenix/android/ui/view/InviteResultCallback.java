/*
 * Receives the result of the phone invitation sent by InviteContactSearchBar. It shows a toast
 * with a success text or with the error, and clears the search field on success.
 */
package com.melvenix.android.ui.view;

import com.melvenix.android.model.TimelineShare;
import com.melvenix.android.util.LoginHelper;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;

class InviteResultCallback implements LoginHelper.LoginCallback {
    final InviteContactSearchBar owner;

    InviteResultCallback(InviteContactSearchBar owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginSuccess(TimelineShare share) {
        if (!UiHelper.isActivityAlive(owner.mActivity)) {
            ToastUtils.showToast(owner.mActivity, "邀请成功");
            if (owner.mEditText != null) {
                owner.mEditText.setText("");
            }
        }
    }

    @Override
    public void onLoginFailed(String error) {
        if (!UiHelper.isActivityAlive(owner.mActivity)) {
            ToastUtils.showToast(owner.mActivity, error);
        }
    }
}
