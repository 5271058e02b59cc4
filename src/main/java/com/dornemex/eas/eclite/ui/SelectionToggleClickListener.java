/*
 * Select-all toggle for two person lists on the org screen. If selectedPersons already holds every
 * entry of both lists, both lists are removed and preselectedPersons, when not null, are added
 * back. Otherwise both lists are removed and then added again. refreshSelectionTicks then receives
 * the new state with the second list first.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import java.util.List;

class SelectionToggleClickListener implements View.OnClickListener {
    final NavOrgActivity activity;
    final List firstList;
    final List secondList;

    SelectionToggleClickListener(NavOrgActivity navOrgActivity, List list, List list2) {
        this.activity = navOrgActivity;
        this.firstList = list;
        this.secondList = list2;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.selectedPersons.containsAll(this.firstList) && this.activity.selectedPersons.containsAll(this.secondList)) {
            this.activity.selectedPersons.removeAll(this.firstList);
            this.activity.selectedPersons.removeAll(this.secondList);
            if (this.activity.preselectedPersons != null) {
                // Adding preselected persons back keeps them selected even when they were among
                // the entries just removed.
                this.activity.selectedPersons.addAll(this.activity.preselectedPersons);
            }
            this.activity.refreshSelectionTicks(false, this.secondList, this.firstList);
            return;
        }
        // Removing before adding keeps a list-based selectedPersons free of duplicates: a person
        // who was already selected ends up in it once, not twice.
        this.activity.selectedPersons.removeAll(this.firstList);
        this.activity.selectedPersons.removeAll(this.secondList);
        this.activity.selectedPersons.addAll(this.firstList);
        this.activity.selectedPersons.addAll(this.secondList);
        this.activity.refreshSelectionTicks(true, this.secondList, this.firstList);
    }
}
