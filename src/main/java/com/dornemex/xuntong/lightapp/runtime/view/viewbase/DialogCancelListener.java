/*
 * Handles a cancel on the dialog it is attached to. Whatever way the platform reports the cancel,
 * it calls closeScanner on the host.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final JsResultHandler host;

    DialogCancelListener(JsResultHandler host) {
        this.host = host;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.host.closeScanner();
    }
}
