/*
 * Click handler whose only action is to call sendInvites on the phone-number invite page; reading
 * input and sending are left to that method.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

/**
 * 邀请按钮点击监听器。
 *
 * 点击后调用 sendInvites()。
 */
class PhoneNumberButtonListener implements View.OnClickListener {

    final InvitesPhoneNumberActivity activity;

    PhoneNumberButtonListener(InvitesPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendInvites();
    }
}
