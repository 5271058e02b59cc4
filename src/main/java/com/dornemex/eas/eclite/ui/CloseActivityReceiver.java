/*
 * Broadcast receiver that finishes the person-selection activity when an intent with the action
 * "close_activity" arrives; any other action is ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseActivityReceiver extends BroadcastReceiver {

  CloseActivityReceiver(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("close_activity")) {
      activity.finish();
    }
  }
}
