/*
 * Persists a message's notify status in the background: run() writes notifyStatus for msgId
 * through MsgCacheItem, and success and fail are empty, so neither outcome is acted on.
 */
package com.dornemex.eas.eclite.cache;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

final class NotifyCallback extends AsyncExecutor.Callback<Object> {
  final String msgId;
  final int    notifyStatus;
  NotifyCallback(String msgId, int notifyStatus){
    this.msgId = msgId;
    this.notifyStatus = notifyStatus;
  }
  @Override
  public void run(Object data) throws AbsException {
    MsgCacheItem.updateNotifyStaus(msgId, notifyStatus);
  }

  @Override
  public void success(Object data) {
  }

  @Override
  public void fail(Object data, AbsException e) {
  }
}
