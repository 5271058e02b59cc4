/*
 * Task that, when run, sets the fragment's list footer to LoadingFooter's TheEnd state.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.LoadingFooter;

class TheEndTipRunnable implements Runnable {
  final NewMsgFragment fragment;

  TheEndTipRunnable(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
  }
}
