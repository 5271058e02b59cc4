package com.melvenix.android.ui.push;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final FindBugsActivity activity;

  DismissDialogListener(FindBugsActivity paramFindBugsActivity)
  {
	  activity = paramFindBugsActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	  // This closes the dialog with no other effect, whichever button was pressed.
	  paramDialogInterface.dismiss();
  }
}
