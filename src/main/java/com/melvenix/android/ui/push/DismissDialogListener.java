/*
 * Dialog button handler whose only action is to dismiss the clicked dialog, whatever button index
 * it receives.
 */
package com.melvenix.android.ui.push;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final FindBugsActivity activity;

  DismissDialogListener(FindBugsActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	  dialog.dismiss();
  }
}
