/*
 * Handles a dialog button click by posting a DismissDialogRunnable to the activity's UI thread,
 * which dismisses the dialog and may then finish that activity.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
  final LocateCancelListener parent;
  final Activity activity;

  DialogClickListener(LocateCancelListener locateCancelListener, Activity activity) {
    parent = locateCancelListener;
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, int i) {
    activity.runOnUiThread(new DismissDialogRunnable(this, dialog));
  }

}
