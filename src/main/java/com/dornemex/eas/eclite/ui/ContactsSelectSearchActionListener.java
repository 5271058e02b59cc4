/*
 * Sends a server person search from the search box's editor action, but only when
 * AppSettings.alwaysEnabled() is true. The reply goes to SearchResultCallback, which fills the
 * search list.
 */
package com.dornemex.eas.eclite.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.melvenix.android.settings.AppSettings;
import com.dornemex.eas.eclite.message.SearchRequest;
import com.dornemex.eas.eclite.message.PersonSearchResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class ContactsSelectSearchActionListener implements TextView.OnEditorActionListener {

  ContactsSelectSearchActionListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Any key event other than ACTION_DOWN, such as the matching key-up, is consumed without
    // searching, so one press sends one request. A null event passes through.
    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
      return true;
    }
    if (AppSettings.alwaysEnabled()) {
      String keyWords = activity.searchInput.getText().toString();
      SearchRequest request = new SearchRequest();
      // Check-in callers set the filter flag on the request and mark the response to match, and
      // every search starts at result 0.
      if (activity.isFromCheckIn) {
        request.setIsFilter("1");
      }
      request.setKeyword(keyWords);
      request.setBegin(0);
      PersonSearchResponse response = new PersonSearchResponse();
      response.setFromCheckIn(activity.isFromCheckIn);
      RequestHelper.send(activity, request, response, new SearchResultCallback(this));
    }
    return false;
  }
}
