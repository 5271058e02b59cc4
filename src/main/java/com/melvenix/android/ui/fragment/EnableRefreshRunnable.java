package com.melvenix.android.ui.fragment;

/**
 * Posted task that sets isActive; nothing here ever clears it.
 */
class EnableRefreshRunnable implements Runnable {
  final NewMsgFragment fragment;

  EnableRefreshRunnable(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.isActive = true;
  }
}
