/*
 * Stores a person resolved by ContactActions on PublicInfoActivity, reveals publicInfoLayout only
 * for a non-null person, and then refreshes the view.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.util.ContactActions;

class ContactPickCallback implements ContactActions.ContactCallback {
    final PublicInfoActivity activity;

    ContactPickCallback(PublicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonResolved(PersonDetail data) {
        activity.person = data;
        if (activity.person != null) {
            activity.publicInfoLayout.setVisibility(View.VISIBLE);
        }
        // refreshView runs whether or not a person was resolved, so it can see a null person.
        activity.refreshView();
    }
}
