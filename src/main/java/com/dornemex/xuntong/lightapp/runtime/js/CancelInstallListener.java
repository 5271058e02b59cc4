package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.DialogInterface;

class CancelInstallListener
  implements DialogInterface.OnClickListener
{
  final InstallAppHandler handler;

  CancelInstallListener(InstallAppHandler paramHandler)
  {
    this.handler = paramHandler;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
