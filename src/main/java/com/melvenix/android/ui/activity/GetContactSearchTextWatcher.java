/*
 * Updates the contact search screen after each edit of the search box.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

class GetContactSearchTextWatcher implements TextWatcher {
    final GetContactListActivity activity;

    GetContactSearchTextWatcher(GetContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text switches back to local contacts: the tab reads local, the local list reloads
        // and the search button hides. Any text labels the tab network and shows the button, but
        // no search starts here.
        boolean isEmpty = !StringUtils2.isNotEmpty(editable.toString());
        this.activity.localSearchTab.setText(isEmpty ? this.activity.getResources().getString(R.string.local_contact) : this.activity.getResources().getString(R.string.network_contact));
        if (isEmpty) {
            this.activity.loadContactList(false);
            this.activity.searchButton.setVisibility(View.GONE);
        } else {
            this.activity.searchButton.setVisibility(View.VISIBLE);
        }

    }

}
