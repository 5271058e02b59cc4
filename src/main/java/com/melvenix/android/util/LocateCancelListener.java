package com.melvenix.android.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the dialog does what its confirm button (DialogClickListener) does: the dialog
 * closes, and a download screen behind it closes too.
 */
class LocateCancelListener implements DialogInterface.OnCancelListener {
  final Activity activity;

  LocateCancelListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    new DialogClickListener(this, activity).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}
