/*
 * Confirm-button handler for a ShareConfirmDialog that forwards the tap to the dialog's
 * ShareConfirmListener when the dialog has a context.
 */
package com.melvenix.android.dailog;

import android.view.View;

class ShareConfirmButtonListener implements BaseDialog.OnButtonClickListener {

    final ShareConfirmDialog shareDialog;

    ShareConfirmButtonListener(ShareConfirmDialog cfd) {
        shareDialog = cfd;
    }

    @Override
    public void onBtnClick(View view) {
        if (shareDialog.mContext != null) {
           // confirmListener is called without a null check, so setConfirmListener must be called
           // first.
           shareDialog.confirmListener.onConfirm();
        }
    }

}
