/*
 * Click handler that the adapter creates for each search result row: it opens the user info screen
 * for that row's PersonDetail, using the adapter's activity as the starting context.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.PersonDetail;

class PersonClickListener implements View.OnClickListener {
    final PersonAllSearchActivity.SearchAdapter outer;
    final PersonDetail person;

    PersonClickListener(PersonAllSearchActivity.SearchAdapter searchAdapter, PersonDetail personDetail) {
        this.outer = searchAdapter;
        this.person = personDetail;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openUserInfo(this.outer.activity, this.person);
    }
}
