/*
 * Removes a tapped person from the current selection.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.PersonDetail;

class GroupSelectItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSelectListActivity activity;

    GroupSelectItemClickListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Positions index selectedPersons. A tap past its end, or on a null entry, changes
        // nothing; updateSelected with false deselects the person.
        if (position < activity.selectedPersons.size()) {

            PersonDetail person = activity.selectedPersons.get(position);
            if (person != null) {
                activity.updateSelected(person, false);
            }
        }
    }
}
