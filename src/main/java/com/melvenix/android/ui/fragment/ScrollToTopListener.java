/*
 * Double-tap callback that smoothly scrolls the fragment's conversation list back to position 0.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.ui.widget.DoubleTapListener;

class ScrollToTopListener implements DoubleTapListener.DoubleTapCallback {
  final NewMsgFragment fragment;

  ScrollToTopListener(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDoubleTap() {
    fragment.groupListView.smoothScrollToPosition(0);
  }
}
