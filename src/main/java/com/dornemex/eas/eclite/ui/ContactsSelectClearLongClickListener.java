/*
 * Long-press handler that empties the search box; returning true consumes the long click, so no
 * ordinary click follows it.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ContactsSelectClearLongClickListener implements android.view.View.OnLongClickListener {

  ContactsSelectClearLongClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public boolean onLongClick(View v) {
    activity.searchInput.setText("");
    return true;
  }
}
