/*
 * Negative button of the delete confirmation shown by DeleteFileClickListener; it only closes the
 * dialog, so no file is deleted.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class CancelDeleteListener
  implements DialogInterface.OnClickListener
{
  final DeleteFileClickListener parent;

  CancelDeleteListener(DeleteFileClickListener listener)
  {
    this.parent = listener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
