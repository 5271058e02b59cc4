/*
 * Runnable that asks the activity's searchThread to refresh, so the refresh can be posted for
 * later.
 */
package com.dornemex.eas.eclite.ui;

class RefreshRunnable implements Runnable {

  RefreshRunnable(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void run() {
    activity.searchThread.refresh();
  }
}
