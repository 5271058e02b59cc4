/*
 * Generic button handler that only dismisses its dialog; the left button of the late/early dialog
 * uses it.
 */
package com.zenleMex.checkin;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {
    final Dialog dialog;

    DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
