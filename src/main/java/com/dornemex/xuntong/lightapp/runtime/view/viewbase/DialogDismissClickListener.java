/*
 * Handles a dialog button press by calling closeScanner on the host. This button ends the scanner
 * flow the same way a cancel does.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class DialogDismissClickListener implements BaseDialog.OnButtonClickListener {
    final JsResultHandler host;

    DialogDismissClickListener(JsResultHandler host) {
        this.host = host;
    }

    @Override
    public void onBtnClick(View v) {
        this.host.closeScanner();
    }
}
