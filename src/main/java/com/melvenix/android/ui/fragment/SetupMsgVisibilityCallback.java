/*
 * Job that applies a public account visibility choice. run refreshes the public account through
 * groupDao with the visible flag given at construction and updates the badge count; success then
 * posts a StateHolder of the session contacts on the bus. The Integer argument is unused and
 * failure does nothing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model2.StateHolder;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.BusProvider;

class SetupMsgVisibilityCallback extends AsyncExecutor.Callback<Integer> {
  final NewMsgFragment fragment;
  final boolean visible;

  SetupMsgVisibilityCallback(NewMsgFragment fragment, boolean visible) {
    this.fragment = fragment;
    this.visible = visible;
  }

  @Override
  public void fail(final Integer index, final AbsException e) {
    onFailed(index, e);
  }

  @Override
  public void success(final Integer index) {
    showNotice(index);
  }

  @Override
  public void run(final Integer index) throws AbsException {
    applyVisibility(index);
  }

  public void onFailed(final Integer index, final AbsException e) {

  }

  public void showNotice(final Integer index) {
    BusProvider.postSafely(new StateHolder(AppSession.getContacts()));
  }

  public void applyVisibility(final Integer index) throws AbsException {
    fragment.groupDao.refreshPublicAccount(visible);
    // Runs after the refresh, so the count is taken with the new visibility applied.
    fragment.updateBadgeCount();
  }
}
