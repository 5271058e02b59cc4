/*
 * Dialog button handler that first dismisses the dialog and then asks the selection activity to
 * confirm the current selection.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements android.content.DialogInterface.OnClickListener {

  ConfirmDialogClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    activity.confirmSelection();
  }
}
