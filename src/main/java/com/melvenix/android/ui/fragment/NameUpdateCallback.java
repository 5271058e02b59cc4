/*
 * Handles the reply to a name change request. Both paths first dismiss the progress dialog if it
 * is showing. On success it rebuilds and stores the fragment's user from the reply JSON. It then
 * writes the pending userName to CurrentUser, the xt_me_name shell preference, the cached
 * PersonDetail and the username label. On error, or if parsing throws WeiboException, it shows a
 * failure toast and resets userName to the label text, so the pending name again matches what is
 * displayed.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.emp.shell.prefs.ShellPreferences;

class NameUpdateCallback implements ResponseCallback<FormPostRequest> {
    final SettingFragment fragment;

    NameUpdateCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, FormPostRequest request, AbsException exception) {
        if(this.fragment.mProgressDialog != null && this.fragment.mProgressDialog.isShowing()) {
            this.fragment.mProgressDialog.dismiss();
        }

        // Error text containing this server message gets the more specific name-registered toast;
        // any other error gets the generic failure toast.
        if(exception.getMessage().contains("name already exist or illegal")) {
            ToastUtils.showToastWithDuration(this.fragment, this.fragment.getResources().getString(R.string.the_name_registered), 0);
        } else {
            ToastUtils.showToastWithDuration(this.fragment, this.fragment.getResources().getString(R.string.modify_info_fail), 0);
        }

        this.fragment.userName = this.fragment.usernameText.getText().toString();
    }

    @Override
    public void onSuccess(int code, FormPostRequest request) {
        if(this.fragment.mProgressDialog != null && this.fragment.mProgressDialog.isShowing()) {
            this.fragment.mProgressDialog.dismiss();
        }

        try {
            this.fragment.user = new UserInfo(request.jsonObject);
            UserPrefs.setUser(this.fragment.user);
            // The name written everywhere is the userName that was typed and confirmed, not a name
            // read from the reply.
            CurrentUser.get().name = this.fragment.userName;
            ShellPreferences.getInstance().putStringAndCommit("xt_me_name", this.fragment.userName);
            PersonDetail personDetail = Cache.getPersonDetail(CurrentUser.get().id);
            if(personDetail != null) {
                personDetail.name = this.fragment.userName;
                Cache.updatePerson(personDetail);
            }

            this.fragment.usernameText.setText(this.fragment.userName);
        } catch (WeiboException e) {
            this.fragment.userName = this.fragment.usernameText.getText().toString();
            ToastUtils.showToastWithDuration(this.fragment, this.fragment.getResources().getString(R.string.modify_info_fail), 0);
        }

    }
}
