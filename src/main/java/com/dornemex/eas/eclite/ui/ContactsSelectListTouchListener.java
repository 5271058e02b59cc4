/*
 * Touch handler that hides both the system keyboard and the activity's own keyboard layout
 * whenever the contact list is touched.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;

class ContactsSelectListTouchListener implements View.OnTouchListener {

  ContactsSelectListTouchListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public boolean onTouch(View v, MotionEvent event) {
    activity.hideKeyboard();
    activity.hideKeyboardLayout();
    // Chooses the button icon from searchKeyboardFlag, then syncs lastKeyboardFlag to the same
    // value.
    if (activity.searchKeyboardFlag) {
      activity.hideKeyboardButton.setImageResource(R.drawable.search_system);
    } else {
      activity.hideKeyboardButton.setImageResource(R.drawable.search_design);
    }
    activity.lastKeyboardFlag = activity.searchKeyboardFlag;
    // Returning false leaves the touch unconsumed, so the list still scrolls and receives clicks.
    return false;
  }
}
