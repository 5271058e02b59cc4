/*
 * A Runnable that hands the persons list given at construction to
 * activity.searchAdapter.updatePersons when run.
 */
package com.dornemex.eas.eclite.ui;

import java.util.List;

class RefreshPersonsRunnable implements Runnable {

    final List persons;
    final PersonContactsSelectActivity activity;

    RefreshPersonsRunnable(PersonContactsSelectActivity aContext, List persons) {
        this.activity = aContext;
        this.persons = persons;
    }

    @Override
    public void run() {
        activity.searchAdapter.updatePersons(persons);
    }
}
