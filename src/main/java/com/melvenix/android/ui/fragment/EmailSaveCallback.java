/*
 * Shows the outcome of the email save sent by EmailEditClickListener. On success the fragment's
 * email text shows the saved address, or the not-set string when the address was blank. On failure
 * a short toast shows the server's error text, or a generic modify-failed message when that text
 * is blank.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.client.R;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class EmailSaveCallback extends ResultCallback<BaseResponse2> {
    final EmailEditClickListener owner;
    final String email;

    EmailSaveCallback(EmailEditClickListener owner, String email) {
        this.owner = owner;
        this.email = email;
    }

    @Override
    public void callback(BaseResponse2 rt) {
        if (rt.isSuccessful()) {
            if (StringUtils2.isBlank(email)) {
                owner.fragment.emailText.setText(owner.fragment.getString(R.string.not_set));
            } else {
                owner.fragment.emailText.setText(email);
            }
        } else if (StringUtils2.isBlank(rt.getError())) {
            ToastUtil.showShortToast(owner.fragment, owner.fragment.getResources().getString(R.string.modify_fail));
        } else {
            ToastUtil.showShortToast(owner.fragment, rt.getError());
        }
    }
}
