/*
 * Leaves search mode, reversing SearchModeClickListener: it sets mIndex to 1, shows the person
 * list, and hides the search views and both keyboards.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.emp.shell.prefs.ShellPreferences2;

class SearchOpenClickListener implements android.view.View.OnClickListener {

  SearchOpenClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(View v) {
    activity.mIndex = 1;
    activity.personListFrame.setVisibility(View.VISIBLE);
    activity.searchBar.setVisibility(View.GONE);
    activity.searchListView.setVisibility(View.GONE);
    activity.noResultText.setVisibility(View.GONE);
    activity.hideKeyboard();
    activity.hideKeyboardLayout();
    // Saved under the key SearchModeClickListener reads, so the next search starts with this
    // keyboard choice.
    ShellPreferences2.getInstance().putPrefixedBoolean(PersonContactsSelectActivity.shellInstance.getAccountId(), "sreach_select_keyboard", activity.searchKeyboardFlag);
    activity.lastKeyboardFlag = activity.searchKeyboardFlag;
    // The list refresh and the search clearing run 100 ms later in NotifyClearRunnable.
    activity.mHandler.postDelayed(new NotifyClearRunnable(this), 100L);
  }
}
