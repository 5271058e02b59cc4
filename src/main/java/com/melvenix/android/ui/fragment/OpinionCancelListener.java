/*
 * When the feedback progress dialog is cancelled, cancels the pending request on the limited
 * engine using the id kept in the fragment's retryCount.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkManager;

class OpinionCancelListener implements DialogInterface.OnCancelListener {
  final OpinionSubmitClickListener parent;

  OpinionCancelListener(OpinionSubmitClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onCancel(final DialogInterface dialog) {
    // A zero id is treated as no request and skipped.
    if (parent.fragment.retryCount != 0) {
      NetworkManager.getInstance().getLimitedEngine().cancel(parent.fragment.retryCount, true);
    }
  }
}
