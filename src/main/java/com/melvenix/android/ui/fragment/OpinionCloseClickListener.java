/*
 * Close button handler for the feedback screen: hides the soft keyboard, then finishes the screen.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class OpinionCloseClickListener implements View.OnClickListener {
  final OpinionFragment fragment;

  OpinionCloseClickListener(OpinionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    UiHelper.hideKeyboard(fragment);
    fragment.finish();
  }
}
