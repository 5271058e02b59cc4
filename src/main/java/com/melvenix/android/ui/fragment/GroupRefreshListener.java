/*
 * Countdown listener that ignores ticks and, on finish, runs GroupCacheUpdateCallback on the
 * default executor.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.CountDownHelper;

class GroupRefreshListener implements CountDownHelper.CountDownListener {
  final NewMsgFragment fragment;

  GroupRefreshListener(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTick(long millisUntilFinished) {

  }

  @Override
  public void onFinish() {
    // The argument is null; the callback reads everything through this listener's fragment.
    AsyncExecutor.executeDefault(null, new GroupCacheUpdateCallback(this));
  }
}
