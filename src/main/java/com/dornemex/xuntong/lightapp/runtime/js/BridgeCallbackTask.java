package com.dornemex.xuntong.lightapp.runtime.js;

class BridgeCallbackTask
  implements Runnable
{
  final ProcessUrlUtil util;
  final String callbackId;
  final String data;

  BridgeCallbackTask(ProcessUrlUtil paramProcessUrlUtil, String paramString1, String paramString2)
  {
    this.util = paramProcessUrlUtil;
    this.callbackId = paramString1;
    this.data = paramString2;
  }

  @Override
  public void run()
  {
    String str = String.format("javascript:XuntongJSBridge.handleMessageFromXT(%s,%s)", new Object[] { this.callbackId, this.data });
    this.util.iJs.getWebView2().loadUrl(str);
  }
}
