/*
 * Handles a pick from the picture source dialog. Item 0 captures a picture, item 1 picks from
 * content, and any other item does nothing.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.DialogInterface;

class PicSourceClickListener
  implements DialogInterface.OnClickListener
{
  final JsImpl jsImpl;
  final int reqType;

  PicSourceClickListener(JsImpl jsImpl, int reqType)
  {
    this.jsImpl = jsImpl;
    this.reqType = reqType;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    case 0:
      // When reqType is 1, each source gets its own request code; any other reqType uses the
      // second code.
      this.jsImpl.getPicFromCapture(this.reqType == 1 ? 9 : 8);
      break;
    case 1:
      this.jsImpl.getPicFromContent(this.reqType == 1 ? 7 : 2);
      break;
    default:
      break;
    }
  }
}
