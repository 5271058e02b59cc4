/*
 * Turns the two message codes sent by ConfirmClickListener and its tasks into loading-dialog
 * changes on the handler's thread: 16 shows the dialog, 17 hides it, and any other code does
 * nothing.
 */
package com.google.zxing.preview;

import android.os.Handler;
import android.os.Message;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;

class ScanHandler extends Handler {
    final ScanActivity activity;

    ScanHandler(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 16:
                    // The dialog is created lazily on the first show, and later 16 messages reuse
                    // it.
                    if (this.activity.loadingDialog == null) {
                        this.activity.loadingDialog = DialogUtils.createProgressDialog(this.activity, AppUtils.getAppString(R.string.gzit_loading_dialog_content));
                    }
                    this.activity.loadingDialog.show();
                    return;
                case 17:
                    if (this.activity.loadingDialog != null) {
                        this.activity.loadingDialog.dismiss();
                        // Clearing the field makes the next 16 build a fresh dialog; a 17 with no
                        // dialog does nothing.
                        this.activity.loadingDialog = null;
                        break;
                    }
                    break;
            }
        } catch (Exception e) {
            // Only a fixed text is logged; the exception itself is dropped.
            DebugLog.debug(getClass().getName(), "Handler Exception");
        }
    }
}
