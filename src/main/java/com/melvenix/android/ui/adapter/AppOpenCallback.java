/*
 * ContactActions callback used for type 5 apps: once the person is resolved, the app held by the
 * originating AppAddClickListener is saved through its adapter.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.util.ContactActions;
import com.dornemex.eas.eclite.model.PersonDetail;

class AppOpenCallback implements ContactActions.ContactCallback {

    final AppAddClickListener parent;

    AppOpenCallback(AppAddClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPersonResolved(PersonDetail personDetail) {
        parent.adapter.addAppToDatabase(parent.appInfo);
    }
}
