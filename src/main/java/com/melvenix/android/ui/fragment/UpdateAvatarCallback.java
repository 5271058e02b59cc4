/*
 * Handles the reply to an avatar upload from UpdateUserInfoFragment. On success it parses the
 * returned user, stores it in preferences and the profile cache, saves the uploaded file under the
 * new image URL, and closes the screen. On a parse or network failure it only closes the progress
 * dialog and shows a failure toast.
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

import java.io.File;

class UpdateAvatarCallback implements ResponseCallback<FormPostRequest> {
    final UpdateUserInfoFragment fragment;
    /**
     * The uploaded image, stored locally under the new profile URL once the reply is parsed.
     */
    final File file;

    UpdateAvatarCallback(UpdateUserInfoFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onSuccess(int requestCode, FormPostRequest response) {
        // The progress dialog is dismissed first, so it is closed on both the success and the
        // parse-failure path.
        if (fragment.mProgressDialog != null
                && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        try {
            // The user is parsed before saveAvatarFile, which needs the new profileImageUrl from
            // this reply.
            fragment.user = new UserInfo(response.jsonObject);
            AppConfig.UserPrefs.setUser(fragment.user);
            fragment.cacheUserProfile(fragment.user);
            fragment.saveAvatarFile(fragment.user.profileImageUrl, file);
            // The screen closes only after the user and avatar are stored. On a parse failure it
            // stays open.
            fragment.finish();
        } catch (WeiboException e) {
            ToastUtils.showToastWithDuration(fragment, fragment.getString(R.string.xiugaixinxishibai), 0);
        }

    }

    @Override
    public void onError(int requestCode, FormPostRequest response,
            AbsException ex) {
        if (fragment.mProgressDialog != null
                && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        ToastUtils.showToastWithDuration(fragment, fragment.getString(R.string.xiugaixinxishibai), 0);
    }
}
