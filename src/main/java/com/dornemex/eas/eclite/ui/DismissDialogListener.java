/*
 * Dialog button handler that dismisses the dialog it belongs to and changes nothing else on the
 * preview screen.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final FilePreviewActivity activity;

  DismissDialogListener(FilePreviewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
