/*
 * Click handler for a selected-person tag. It reads the PersonDetail stored in the view's tag and
 * toggles that person.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.PersonDetail;

class CollectionContactTagClickListener implements View.OnClickListener {
    final CollectionContactActivity activity;

    CollectionContactTagClickListener(CollectionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view must carry a PersonDetail tag; a different type fails the cast.
        PersonDetail person = (PersonDetail) v.getTag();
        activity.togglePerson(person);
    }
}
