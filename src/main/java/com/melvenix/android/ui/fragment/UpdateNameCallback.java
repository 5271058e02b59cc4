/*
 * Handles the reply to a name change from UpdateUserInfoFragment. On success it stores the
 * returned user and shows currentName in nameText. On any failure it shows a toast and resets
 * currentName to the displayed name, so the two stay equal once the request has finished.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class UpdateNameCallback implements ResponseCallback<FormPostRequest> {
    final UpdateUserInfoFragment fragment;

    UpdateNameCallback(UpdateUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, FormPostRequest request) {
        if (fragment.mProgressDialog != null
                && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        try {
            // If parsing fails, nothing below runs and the catch resets the pending name instead.
            fragment.user = new UserInfo(request.jsonObject);
            AppConfig.UserPrefs.setUser(fragment.user);
            // The displayed name changes only after the server reply is parsed, so a failed
            // request leaves the old name on screen.
            fragment.nameText.setText(fragment.currentName);

        } catch (WeiboException e) {
            // After a parse failure currentName matches the displayed name again, so
            // NameConfirmListener's comparison works from the shown value.
            fragment.currentName = fragment.nameText.getText().toString();
            ToastUtils.showToastWithDuration(fragment, fragment.getString(R.string.xiugaixinxishibai), 0);
        }
    }

    @Override
    public void onError(int requestCode, FormPostRequest request,
            AbsException ex) {
        if (fragment.mProgressDialog != null
                && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        // A server message containing this phrase gets its own toast. Every other error uses the
        // generic failure text.
        if (ex.getMessage().contains("name already exist or illegal")) {
            ToastUtils.showToastWithDuration(fragment, fragment.getString(R.string.ciyonghuyibeizhuxiao), 0);
        } else {
            ToastUtils.showToastWithDuration(fragment, fragment.getString(R.string.xiugaixinxishibai), 0);
        }
        // The reset happens after the toast, for both error kinds.
        fragment.currentName = fragment.nameText.getText().toString();
    }
}
