/*
 * Runnable that refreshes the contact list, then empties the search box and gives the search
 * adapter a new empty list.
 */
package com.dornemex.eas.eclite.ui;

import java.util.ArrayList;

class ClearSearchRunnable implements Runnable {

  ClearSearchRunnable(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void run() {
    activity.contactAdapter.notifyDataSetChanged();
    activity.searchInput.setText("");
    activity.searchAdapter.setData(new ArrayList());
  }
}
