package com.dornemex.xuntong.lightapp.runtime.js;

import android.os.Handler;
import android.os.Message;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class InstallAppHandler extends Handler
{
  final JsImpl jsImpl;

  InstallAppHandler(JsImpl paramJsImpl)
  {
    this.jsImpl = paramJsImpl;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 2)
    {
      JsImpl.AppInfo localAppInfo = (JsImpl.AppInfo)paramMessage.obj;
      DialogUtils.showConfirm(this.jsImpl.activity, this.jsImpl.context.getString(R.string.install_app_tip, new Object[] { localAppInfo.appName }), new OpenAppUrlListener(this, localAppInfo), new CancelInstallListener(this));
    }
  }
}
