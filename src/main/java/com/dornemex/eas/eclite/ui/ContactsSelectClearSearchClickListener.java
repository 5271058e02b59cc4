/*
 * Click handler that clears a search by emptying the input and the adapter's data. It then sets
 * lastKeyboardFlag to searchKeyboardFlag and asks the activity for a delayed refresh.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import java.util.ArrayList;

class ContactsSelectClearSearchClickListener implements android.view.View.OnClickListener {

  ContactsSelectClearSearchClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(View v) {
    activity.searchInput.setText("");
    activity.searchAdapter.setData(new ArrayList());
    activity.lastKeyboardFlag = activity.searchKeyboardFlag;
    activity.delayedRefresh();
  }
}
