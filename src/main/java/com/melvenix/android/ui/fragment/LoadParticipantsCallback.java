package com.melvenix.android.ui.fragment;

import android.os.SystemClock;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.settings.AppSettings;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;

/**
 * Sets tipsDialogWanted from whether the first conversation includes participant "XT-10001", then
 * shows the to-do tips once.
 */
class LoadParticipantsCallback extends AsyncExecutor.Callback<Object> {
  final NewMsgFragment fragment;

  LoadParticipantsCallback(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void fail(final Object o, final AbsException e) {
    // do nothing.
  }

  @Override
  public void success(final Object o) {
    // The check is disabled after its first result, and nothing shows while the tips already do.
    if (!fragment.isTipsDialogShowing && !fragment.isTipsDialogDisabled) {
      fragment.isTipsDialogDisabled = true;
      if (fragment.tipsDialogWanted) {
        fragment.showTipsDialog();
      }
    }
  }

  @Override
  public void run(final Object o) throws AbsException {
    SystemClock.sleep(1000L);
    GroupInfo g = (GroupInfo) fragment.messageAdapter.getItem(0);
    if (g != null) {
      // Participants are read from the DAO only when missing or empty, and the result is kept on
      // the GroupInfo.
      if (g.paticipant == null || g.paticipant.isEmpty()) {
        g.paticipant = GroupDao.loadPaticipant(g.groupId);
      }
      // tipsDialogWanted ends false on every path except a match, where it follows the to-do tips
      // setting.
      if (g.paticipant == null) {
        fragment.tipsDialogWanted = false;
        return;
      }

      for (PersonDetail p : g.paticipant) {
        if (p != null && "XT-10001".equals(p.id)) {
          fragment.tipsDialogWanted = AppSettings.isShowMsgTodoTips();
          return;
        }
      }
      fragment.tipsDialogWanted = false;
    } else {
      fragment.tipsDialogWanted = false;
    }
  }
}
