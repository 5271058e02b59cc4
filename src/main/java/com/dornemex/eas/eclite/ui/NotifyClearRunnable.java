/*
 * Posted by SearchOpenClickListener and reaches the activity through it. It refreshes the contact
 * list, empties the search box and clears the search adapter.
 */
package com.dornemex.eas.eclite.ui;

import java.util.ArrayList;

class NotifyClearRunnable implements Runnable {

  NotifyClearRunnable(SearchOpenClickListener listener) {
    this.listener = listener;
  }

  final SearchOpenClickListener listener;

  public void run() {
    listener.activity.contactAdapter.notifyDataSetChanged();
    listener.activity.searchInput.setText("");
    listener.activity.searchAdapter.setData(new ArrayList());
  }
}
