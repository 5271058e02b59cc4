/*
 * Push callback that sets the static HuaWeiMessageReceiver.tokenReported flag back to false on any
 * result, without looking at the result value.
 */
package com.melvenix.android.ui.push;

/**
 * 重置华为推送的注册标志
 */
class HuaWeiFlagResetCallback
  implements PushHelper.PushCallback
{
  final HuaWeiMessageReceiver receiver;

  HuaWeiFlagResetCallback(HuaWeiMessageReceiver receiver)
  {
	this.receiver = receiver;
  }

  @Override
  public void onResult(Object result)
  {
	HuaWeiMessageReceiver.tokenReported.set(false);
  }
}
