package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The activity reference is kept but not used.
 */
class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final FilePreviewActivity activity;

  DismissDialogListener(FilePreviewActivity paramFilePreviewActivity)
  {
    this.activity = paramFilePreviewActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
