/*
 * Click handler that delegates entirely to the activity's handleBackInSearch and keeps no state of
 * its own.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class OrgClickListener implements android.view.View.OnClickListener {

  OrgClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(View v) {
    activity.handleBackInSearch();
  }
}
