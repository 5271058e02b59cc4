/*
 * Right-button handler for RelayDialog: it dismisses the dialog only while the protected
 * autoDismiss flag is true (its default), then calls rightCallback if set.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.view.View;

class RightButtonClickListener implements View.OnClickListener {
    final RelayDialog dialog;

    RightButtonClickListener(RelayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.autoDismiss) {
            dialog.dismiss();
        }
        if (dialog.rightCallback != null) {
            dialog.rightCallback.onBtnClick(view);
        }
    }
}
