/*
 * Left-button handler for RelayDialog: it always dismisses the dialog, then calls leftCallback if
 * set; the callback is read at click time, so showRelayDialog can set it after this listener is
 * attached.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.view.View;

class LeftButtonClickListener implements View.OnClickListener {
    final RelayDialog dialog;

    LeftButtonClickListener(RelayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.leftCallback != null) {
            dialog.leftCallback.onBtnClick(view);
        }
    }
}
