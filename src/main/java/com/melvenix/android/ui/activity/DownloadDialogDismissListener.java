/*
 * Dialog button handler that only dismisses the activity's alertDialog; it does not stop the
 * download or finish the activity.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

final class DownloadDialogDismissListener implements DialogInterface.OnClickListener {

    DownloadDialogDismissListener(DownloadAttachmentActivity activity) {
        downloadActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        downloadActivity.alertDialog.dismiss();
    }

    final DownloadAttachmentActivity downloadActivity;

}
