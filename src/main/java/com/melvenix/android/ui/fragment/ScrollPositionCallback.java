/*
 * Moves the conversation list to the next unread position. run stores the result of
 * findNextUnreadPosition in the fragment's pos, then success selects that position in
 * groupListView. The Integer argument is unused and failure does nothing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.adapter.ListScrollUtil;

class ScrollPositionCallback extends AsyncExecutor.Callback<Integer> {
  final NewMsgFragment fragment;

  ScrollPositionCallback(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void fail(final Integer index, final AbsException e) {
    onFailed(index, e);
  }

  @Override
  public void success(final Integer index) {
    showPosition(index);
  }

  @Override
  public void run(final Integer index) throws AbsException {
    computePosition(index);
  }

  public void onFailed(final Integer index, final AbsException e) {

  }

  public void showPosition(final Integer index) {
    // Reads the field, not the argument, so it picks up what computePosition stored.
    int pos = fragment.pos;
    ListScrollUtil.selectPosition(fragment.groupListView, pos);
  }

  public void computePosition(Integer index) throws AbsException {
    // The current pos is the search start and the result replaces it; success then reads this same
    // field.
    fragment.pos = fragment.findNextUnreadPosition(fragment.pos);
  }
}
