/*
 * Handles a dialog button press in two steps. It passes the text given at construction to
 * UiHelper.copyText, together with the host's activity from jsUtils. It then calls closeScanner on
 * the host, so pressing this button also ends the scanner flow.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.UiHelper;

class ButtonActionListener implements BaseDialog.OnButtonClickListener {
    final String copyText;
    final JsResultHandler host;

    ButtonActionListener(JsResultHandler host, String copyText) {
        this.host = host;
        this.copyText = copyText;
    }

    @Override
    public void onBtnClick(View v) {
        UiHelper.copyText(this.host.jsUtils.getHostActivity(), this.copyText);
        this.host.closeScanner();
    }
}
