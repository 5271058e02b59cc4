/*
 * Opens the title bar popup menu: rotates the arrow open, shows the popup at the popup button and
 * logs an analytics event. isActive is set true right before it is checked and ends false after
 * showing; PopupDismissListener sets it true again.
 */
package com.melvenix.android.ui.fragment;

import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class ShortcutMenuClickListener implements View.OnClickListener {
  final NewMsgFragment fragment;

  ShortcutMenuClickListener(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    fragment.isActive = true;
    if (fragment.isActive) {
      fragment.mTitleBar.rotateArrow(fragment.mTitleBar.getPopUpBtn(), true);
      // On API 24 the popup is placed by screen position: x 0 and y just below the button. A
      // button at screen y 100 with height 48 puts the popup at y 148.
      if (Build.VERSION.SDK_INT == 24) {
        final int[] location = new int[2];
        fragment.mTitleBar.getPopUpBtn().getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        fragment.mTitleBar.getPopUpWindow().showAtLocation(fragment.mTitleBar.getPopUpBtn(), Gravity.NO_GRAVITY, 0, y + fragment.mTitleBar.getPopUpBtn().getHeight());
      } else {
        fragment.mTitleBar.getPopUpWindow().showAt(fragment.mTitleBar.getPopUpBtn());
      }
      fragment.isActive = false;
      AnalyticsHelper.logEvent(fragment.mActivity, "shortcut_open");
    }
  }
}
