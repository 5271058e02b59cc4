/*
 * On dismissal of the title bar popup, sets the fragment's isActive flag and rotates the popup
 * button arrow back with false.
 */
package com.melvenix.android.ui.fragment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
  final NewMsgFragment fragment;

  PopupDismissListener(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss() {
    fragment.isActive = true;
    fragment.mTitleBar.rotateArrow(fragment.mTitleBar.getPopUpBtn(), false);
  }
}
