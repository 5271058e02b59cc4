/*
 * Sync job for the fragment's public groups. It reads the cached last fetch time for publicId and
 * passes it to GroupRemoteManager after setting the current group id there; success and failure
 * are ignored.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.GroupRemoteManager;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

class GroupCacheUpdateCallback extends AsyncExecutor.Callback<Object> {
  final GroupRefreshListener listener;

  GroupCacheUpdateCallback(GroupRefreshListener listener) {
    this.listener = listener;
  }

  @Override
  public void fail(final Object o, final AbsException e) {
    // failed
  }

  @Override
  public void success(final Object o) {
    // do nothing.
  }

  @Override
  public void run(final Object o) throws AbsException {
    String lastFetchTime = Cache.getGroupLastFetchTime(listener.fragment.publicId);
    String toClearTime = ShellPreferences2.getInstance().getLastClearDataUpdateTime();
    // if has clearDataBeforeThis , reset time to empty.
    if (toClearTime.compareTo(lastFetchTime) >= 0) {
      lastFetchTime = "";
    }
    GroupRemoteManager.getInstance().setCurrentGroupId(listener.fragment.currentGroup.groupId);
    GroupRemoteManager.getInstance().syncPublicGroup(listener.fragment.publicId, lastFetchTime);
  }
}
