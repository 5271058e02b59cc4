/*
 * Positive button of the delete confirmation; it starts a new thread running DeleteFileRunnable,
 * so the deletion runs off the UI thread.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class ConfirmDeleteListener
  implements DialogInterface.OnClickListener
{
  final DeleteFileClickListener parent;

  ConfirmDeleteListener(DeleteFileClickListener listener)
  {
    this.parent = listener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    new Thread(new DeleteFileRunnable(this)).start();
  }
}
