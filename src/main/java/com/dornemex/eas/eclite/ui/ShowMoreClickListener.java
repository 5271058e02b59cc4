/*
 * Click handler that opens group selection through the activity's openGroupSelect and adds no
 * logic of its own.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ShowMoreClickListener implements android.view.View.OnClickListener {

  ShowMoreClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(View v) {
    activity.openGroupSelect();
  }
}
