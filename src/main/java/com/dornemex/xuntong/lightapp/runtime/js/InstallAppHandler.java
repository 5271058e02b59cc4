/*
 * Receives the message with what 2 that gotoApp posts, carrying an AppInfo for an app that is not
 * installed, and shows a confirm dialog whose text names the app; confirming goes to
 * OpenAppUrlListener with the AppInfo, cancelling to CancelInstallListener. Other message codes
 * are ignored.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.os.Handler;
import android.os.Message;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class InstallAppHandler extends Handler
{
  final JsImpl jsImpl;

  InstallAppHandler(JsImpl jsImpl)
  {
    this.jsImpl = jsImpl;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == 2)
    {
      JsImpl.AppInfo appInfo = (JsImpl.AppInfo)msg.obj;
      DialogUtils.showConfirm(this.jsImpl.activity, this.jsImpl.context.getString(R.string.install_app_tip, new Object[] { appInfo.appName }), new OpenAppUrlListener(this, appInfo), new CancelInstallListener(this));
    }
  }
}
