package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class CancelDeleteListener
  implements DialogInterface.OnClickListener
{
  final DeleteFileClickListener parent;

  CancelDeleteListener(DeleteFileClickListener paramDeleteFileClickListener)
  {
    this.parent = paramDeleteFileClickListener;
  }

  /**
   * Only closes the dialog. No file is touched.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
