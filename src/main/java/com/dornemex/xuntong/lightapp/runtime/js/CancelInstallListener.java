/*
 * Closes the install dialog when its button is clicked; which button was pressed does not change
 * the outcome.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.DialogInterface;

class CancelInstallListener
  implements DialogInterface.OnClickListener
{
  final InstallAppHandler handler;

  CancelInstallListener(InstallAppHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
