/*
 * Closes the share dialog when its cancel button is tapped; ShareOtherDialog.onCreate attaches it.
 */
package com.zenleMex.checkin.share;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareOtherDialog dialog;

    CancelClickListener(ShareOtherDialog shareOtherDialog) {
        dialog = shareOtherDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
