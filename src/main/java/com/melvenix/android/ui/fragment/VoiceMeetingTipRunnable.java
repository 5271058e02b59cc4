/*
 * Task that, when run, calls the fragment's showVoiceMeettingTip.
 */
package com.melvenix.android.ui.fragment;

class VoiceMeetingTipRunnable implements Runnable {
  final NewMsgFragment fragment;

  VoiceMeetingTipRunnable(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.showVoiceMeettingTip();
  }
}
