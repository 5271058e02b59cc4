/*
 * Enters search mode: it hides the person list frame, shows the search bar and list, sets mIndex
 * to 2 and requests a delayed refresh.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.emp.shell.prefs.ShellPreferences2;

class SearchModeClickListener implements android.view.View.OnClickListener {

  SearchModeClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(View v) {
    activity.personListFrame.setVisibility(View.GONE);
    activity.searchBar.setVisibility(View.VISIBLE);
    activity.searchListView.setVisibility(View.VISIBLE);
    activity.mIndex = 2;
    // The saved per-account choice defaults to true. Only a saved false turns both keyboard flags
    // off; otherwise they keep their values.
    if (!ShellPreferences2.getInstance().getPrefixedBoolean(PersonContactsSelectActivity.shellInstance.getAccountId(), "sreach_select_keyboard", true)) {
      activity.searchKeyboardFlag = false;
      activity.lastKeyboardFlag = false;
    }
    activity.delayedRefresh();
  }
}
