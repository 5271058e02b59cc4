/*
 * Click handler that sends invites for the activity's selectedContacts list, read at click time
 * rather than captured when the listener is built.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

/**
 * 邀请按钮点击监听器。
 *
 * 点击后调用 sendInvites() 发送已选联系人的邀请。
 */
class SystemNumberActionListener implements View.OnClickListener {

    final InvitesSystemNumberActivity activity;

    SystemNumberActionListener(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendInvites(activity.selectedContacts);
    }
}
