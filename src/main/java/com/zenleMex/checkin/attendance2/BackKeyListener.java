/*
 * Dismisses its dialog on the first press of the back key and logs an analytics event, letting the
 * key still continue to the dialog's default handling.
 */
package com.zenleMex.checkin.attendance2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.melvenix.android.util.AnalyticsHelper;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final AttendanceDialogHelper owner;

    BackKeyListener(AttendanceDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeat count 0 on ACTION_DOWN restricts this to the first press, so holding the key does
        // not log repeatedly.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            dialog.dismiss();
            // 统计点击返回关闭拍照弹框点击次数
            AnalyticsHelper.logEvent(owner.mActivity, "signin_nol_cancel");
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }
}
