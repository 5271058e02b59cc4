package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.DialogInterface;

class PicSourceCancelListener
  implements DialogInterface.OnCancelListener
{
  final JsImpl jsImpl;

  PicSourceCancelListener(JsImpl jsImpl)
  {
    this.jsImpl = jsImpl;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    // Cancelling the picture source dialog reports an empty result
    this.jsImpl.iWebView.onFileChosen(null, null);
  }
}
