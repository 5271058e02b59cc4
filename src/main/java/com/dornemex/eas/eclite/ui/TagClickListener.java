/*
 * Passes the clicked view's tag, as a string, to confirmOrPerson with no person detail, the
 * current mIndex and position 0.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class TagClickListener implements android.view.View.OnClickListener {

  TagClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(View v) {
    activity.confirmOrPerson((new StringBuilder()).append(v.getTag()).toString(), null, activity.mIndex, false, 0);
  }
}
