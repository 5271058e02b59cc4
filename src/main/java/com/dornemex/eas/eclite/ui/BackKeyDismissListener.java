/*
 * Dialog key handler that dismisses the dialog on a back-key press.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener
  implements DialogInterface.OnKeyListener
{
  final FilePreviewActivity activity;

  BackKeyDismissListener(FilePreviewActivity activity)
  {
    this.activity = activity;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      dialog.dismiss();
    }
    // Returning true for every key, including the back key's release, keeps the dialog from
    // handling any key itself.
    return true;
  }
}
