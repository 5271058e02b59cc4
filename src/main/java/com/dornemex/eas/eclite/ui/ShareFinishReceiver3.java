/*
 * Broadcast receiver that finishes the selection activity on a "light_app_share" intent. The
 * isFinishing check avoids calling finish again on an activity that is already closing.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareFinishReceiver3 extends BroadcastReceiver {

  ShareFinishReceiver3(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("light_app_share")) {
      if (!activity.isFinishing()) {
        activity.finish();
      }
    }
  }
}
