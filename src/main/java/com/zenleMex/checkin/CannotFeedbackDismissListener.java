/*
 * Single button of the dialog built by showFeedbackDialog; it only dismisses that dialog.
 */
package com.zenleMex.checkin;

import android.app.Dialog;
import android.view.View;

final class CannotFeedbackDismissListener implements View.OnClickListener {
    final Dialog dialog;

    CannotFeedbackDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
