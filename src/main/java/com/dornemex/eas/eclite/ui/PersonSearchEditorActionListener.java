/*
 * Editor action handler for the search field: it sends a person search request and passes the
 * response to a SearchCallback that carries the same keyword.
 */
package com.dornemex.eas.eclite.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dornemex.eas.eclite.message.PersonSearchResponse;
import com.dornemex.eas.eclite.message.SearchRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class PersonSearchEditorActionListener implements TextView.OnEditorActionListener {
    final PersonAllSearchActivity activity;

    PersonSearchEditorActionListener(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Key events other than ACTION_DOWN, such as the matching ACTION_UP, are consumed without
        // a search, so one Enter press sends one request. A null event, as soft keyboard actions
        // send, does lead to a search.
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Every other editor action sends a search for the untrimmed input, starting at offset 0.
        // The keyword goes to SearchCallback.
        String obj = this.activity.searchInput.getText().toString();
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setKeyword(obj);
        searchRequest.setBegin(0);
        RequestHelper.sendWithErrorDialog(this.activity, searchRequest, new PersonSearchResponse(), new SearchCallback(this, obj));
        // Returning false leaves the action unconsumed, so the platform's default handling for it
        // still runs.
        return false;
    }
}
