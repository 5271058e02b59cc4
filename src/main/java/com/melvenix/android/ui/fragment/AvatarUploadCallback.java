/*
 * Handles the server reply to the form POST that uploads a new avatar from the settings screen.
 * Both outcomes first dismiss the fragment's progress dialog if it is showing. On success it
 * rebuilds the fragment's user from the reply JSON and stores that user in UserPrefs and
 * AppSession. It then caches the avatar, saves it to the local file and shows it rounded in the
 * portrait view. Finally it copies the new photo URL into CurrentUser and the cached PersonDetail.
 * On error, or if building the user throws WeiboException, it shows the modify-info-fail toast
 * instead.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.io.File;

class AvatarUploadCallback implements ResponseCallback<FormPostRequest> {
    final SettingFragment fragment;
    /**
     * Local image file that saveAvatarAs receives together with the plain profile URL.
     */
    final File file;

    AvatarUploadCallback(SettingFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onError(int code, FormPostRequest request, AbsException exception) {
        if(this.fragment.mProgressDialog != null && this.fragment.mProgressDialog.isShowing()) {
            this.fragment.mProgressDialog.dismiss();
        }

        ToastUtils.showToastWithDuration(this.fragment, this.fragment.getResources().getString(R.string.modify_info_fail), 0);
    }

    @Override
    public void onSuccess(int code, FormPostRequest request) {
        if(this.fragment.mProgressDialog != null && this.fragment.mProgressDialog.isShowing()) {
            this.fragment.mProgressDialog.dismiss();
        }

        try {
            this.fragment.user = new UserInfo(request.jsonObject);
            UserPrefs.setUser(this.fragment.user);
            AppSession.setUser(this.fragment.user);
            this.fragment.cacheUserAvatar(this.fragment.user);
            // The URL used for display gets an extra spec parameter appended. The unmodified
            // profileImageUrl is what gets saved and propagated to CurrentUser and the cache.
            String avatarUrl = this.fragment.user.profileImageUrl + "&spec=180";
            this.fragment.saveAvatarAs(this.fragment.user.profileImageUrl, this.file);
            ImageLoaderUtils.displayRounded(this.fragment.getApplicationContext(), avatarUrl, this.fragment.portraitView, R.drawable.common_img_userpic_normal, false, 90);
            CurrentUser.get().photoUrl = this.fragment.user.profileImageUrl;
            // Sets the in-memory CurrentUser first, then persists that same value.
            CurrentUser.putPhotoUrl(CurrentUser.get().photoUrl);
            PersonDetail personDetail = Cache.getPersonDetail(CurrentUser.get().id);
            // When the current user has no cached PersonDetail, the cache is left untouched.
            if(personDetail != null) {
                personDetail.photoUrl = this.fragment.user.profileImageUrl;
                Cache.updatePerson(personDetail);
            }
        } catch (WeiboException e) {
            ToastUtils.showToastWithDuration(this.fragment, this.fragment.getResources().getString(R.string.modify_info_fail), 0);
        }

    }
}
