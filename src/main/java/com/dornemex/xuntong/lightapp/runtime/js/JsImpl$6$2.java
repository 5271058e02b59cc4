package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.DialogInterface;

class JsImpl$6$2
  implements DialogInterface.OnClickListener
{
  final JsImpl$6 handler;

  JsImpl$6$2(JsImpl$6 paramHandler)
  {
    this.handler = paramHandler;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
