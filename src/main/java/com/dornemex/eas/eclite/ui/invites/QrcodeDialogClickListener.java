/*
 * Dialog button handler that finishes the QR code page whichever button was pressed, since the
 * button index is not read.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

/**
 * 二维码错误弹窗点击监听器 —— 点击按钮时关闭二维码页面。
 */
class QrcodeDialogClickListener implements DialogInterface.OnClickListener {

    final InvitesQrcodeActivity activity;

    QrcodeDialogClickListener(InvitesQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
