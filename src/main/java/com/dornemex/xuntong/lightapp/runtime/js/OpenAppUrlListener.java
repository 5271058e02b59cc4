/*
 * Dialog button handler that closes the dialog and opens the app's URL from the handler's
 * activity, with a slide-in-from-right transition.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.DialogInterface;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class OpenAppUrlListener
  implements DialogInterface.OnClickListener
{
  final InstallAppHandler handler;
  final JsImpl.AppInfo appInfo;

  OpenAppUrlListener(InstallAppHandler handler, JsImpl.AppInfo appInfo)
  {
    this.handler = handler;
    this.appInfo = appInfo;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    AppUtils.openUrl(this.handler.jsImpl.activity, this.appInfo.url);
    // This follows openUrl so that the slide animation applies to the screen change that call
    // starts.
    this.handler.jsImpl.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }
}
