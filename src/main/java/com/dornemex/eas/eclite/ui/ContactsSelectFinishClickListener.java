/*
 * Click handler that finishes the person-selection activity without setting a result or touching
 * the selection first.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ContactsSelectFinishClickListener implements android.view.View.OnClickListener {

  ContactsSelectFinishClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(View v) {
    activity.finish();
  }
}
