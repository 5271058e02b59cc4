/*
 * Dialog button handler that closes the dialog and then cancels the download through the callback
 * it was built with, whichever button was pressed.
 */
package app.support;

import android.content.DialogInterface;

import com.melvenix.android.ui.activity.DownloadAttachmentActivity;

final class CancelDownloadListener implements DialogInterface.OnClickListener
{

    final DownloadAttachmentActivity.DownloadCancelCallback task;

    CancelDownloadListener(final DownloadAttachmentActivity.DownloadCancelCallback task)
    {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismissing comes before cancelling, so the dialog is already closed even if cancel
        // throws.
        dialog.dismiss();
        task.cancel();
    }
}
