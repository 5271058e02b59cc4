/*
 * Background body of a confirmed delete. It reaches the activity, file and row through the
 * ConfirmDeleteListener to DeleteFileClickListener chain.
 */
package com.dornemex.eas.eclite.ui;

import org.json.JSONException;

class DeleteFileRunnable
  implements Runnable
{
  final ConfirmDeleteListener parent;

  DeleteFileRunnable(ConfirmDeleteListener listener)
  {
    this.parent = listener;
  }

  public void run()
  {
    try
    {
      this.parent.parent.activity.deleteFile(this.parent.parent.fileInfo, this.parent.parent.position);
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
