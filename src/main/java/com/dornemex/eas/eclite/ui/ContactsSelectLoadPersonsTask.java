/*
 * Loads PersonDetail records for a list of ids in doInBackground and hands them, with the stored
 * intent, to activity.onPersonsSelected in onPostExecute. The raw AsyncTask overrides only cast
 * and delegate to the typed helpers.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;
import java.util.List;

class ContactsSelectLoadPersonsTask extends AsyncTask {

    final PersonContactsSelectActivity activity;
    final Intent intent;

    ContactsSelectLoadPersonsTask(PersonContactsSelectActivity aContext, Intent intent) {
        this.activity = aContext;
        this.intent = intent;
    }

    protected List loadPersonDetails(List<String>... params) {
        List<PersonDetail> personDetails = new ArrayList<PersonDetail>();
        // Only the first parameter list is read. Whatever PersonCacheItem returns, including null,
        // is added, so the result has one entry per id in the same order.
        for (String id : params[0]) {
            PersonDetail detail = PersonCacheItem.getPersonDetail(id);
            personDetails.add(detail);
        }
        return personDetails;
    }

    protected void deliverResult(List data) {
        super.onPostExecute(data);
        activity.onPersonsSelected(intent, data);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPersonDetails((List<String>[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((List) result);
    }

}
