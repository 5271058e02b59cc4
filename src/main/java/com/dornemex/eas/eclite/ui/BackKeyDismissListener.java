package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener
  implements DialogInterface.OnKeyListener
{
  final FilePreviewActivity activity;

  BackKeyDismissListener(FilePreviewActivity paramFilePreviewActivity)
  {
    this.activity = paramFilePreviewActivity;
  }

  /**
   * Returns true for every key, so all keys are consumed while the dialog shows. Only a back-key
   * press (4, action 0) dismisses it.
   */
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == 4) && (paramKeyEvent.getAction() == 0)) {
      paramDialogInterface.dismiss();
    }
    return true;
  }
}
