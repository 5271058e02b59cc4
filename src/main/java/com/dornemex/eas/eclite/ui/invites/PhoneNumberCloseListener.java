/*
 * Click handler that finishes the phone-number invite page without setting a result or doing any
 * other work.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

/**
 * 关闭按钮点击监听器。
 *
 * 点击后直接关闭当前页面。
 */
class PhoneNumberCloseListener implements View.OnClickListener {

    final InvitesPhoneNumberActivity activity;

    PhoneNumberCloseListener(InvitesPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
