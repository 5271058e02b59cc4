/*
 * Runs UI requests posted by JsResultHandler on this handler's looper, chosen by Message.what: 2
 * opens an install confirmation for a LightAppInfo, and 20 opens the QR dialog. Any other code is
 * ignored.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.os.Handler;
import android.os.Message;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class DialogHandler extends Handler {
    final JsResultHandler owner;

    DialogHandler(JsResultHandler owner) {
        this.owner = owner;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            // For code 2, msg.obj must be a LightAppInfo or the cast throws; its appName fills the
            // prompt text.
            JsResultHandler.LightAppInfo info = (JsResultHandler.LightAppInfo) msg.obj;
            DialogUtils.showConfirm(owner.jsUtils.getHostActivity(), owner.jsUtils.getHostActivity().getResources().getString(R.string.install_app_tip, info.appName), new InstallConfirmListener(this, info), new CancelDialogListener(this));
        }
        if (msg.what == 20) {
            if (owner.qrDecoded) {
                // The QR option is added only when owner.qrDecoded is true; the dialog is then
                // shown and the adapter notified so the list shows the current entries.
                owner.dialogAdapter.add(AppUtils.getAppString(R.string.btn_dialog_qrcode));
            }
            owner.qrDialog.show();
            owner.dialogAdapter.notifyDataSetChanged();
        }
    }
}
