/*
 * Hands a result back to the web page by loading a javascript: URL that calls
 * XuntongJSBridge.handleMessageFromXT with the callback id and the data.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

class BridgeCallbackTask
  implements Runnable
{
  final ProcessUrlUtil util;
  final String callbackId;
  final String data;

  BridgeCallbackTask(ProcessUrlUtil util, String callbackId, String data)
  {
    this.util = util;
    this.callbackId = callbackId;
    this.data = data;
  }

  @Override
  public void run()
  {
    // Both values go in as they are, so each must already be valid JavaScript, e.g. JSON text.
    String url = String.format("javascript:XuntongJSBridge.handleMessageFromXT(%s,%s)", new Object[] { this.callbackId, this.data });
    this.util.iJs.getHostWebView().loadUrl(url);
  }
}
