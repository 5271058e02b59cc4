/*
 * Dialog button handler that finishes the system-contacts invite page; the button index is not
 * checked, so every button closes it.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

/**
 * 对话框的点击监听器。
 *
 * 点击后关闭当前页面。
 */
class SystemNumberDialogClickListener implements DialogInterface.OnClickListener {

    final InvitesSystemNumberActivity activity;

    SystemNumberDialogClickListener(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
