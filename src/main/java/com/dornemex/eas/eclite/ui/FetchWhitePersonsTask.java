/*
 * Gathers PersonDetail records for every id in the ContactSelectConfig white list during run. Each
 * id is looked up in PersonCacheItem first and fetched with a PersonInfoRequest over HttpRemoter
 * otherwise, and fetched records are written back to the cache. success then adds the collected
 * persons to the activity.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.PersonInfoRequest;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.zenleMex.checkin.attendance.ContactSelectConfig;

import java.util.ArrayList;
import java.util.List;

class FetchWhitePersonsTask extends AsyncExecutor.Callback<Object> {

    final PersonContactsSelectActivity activity;
    final ContactSelectConfig whiteList;
    /**
     * Filled by run and read by success, so both calls must reach the same instance.
     */
    List<PersonDetail> fetchedPersons = new ArrayList<PersonDetail>();

    FetchWhitePersonsTask(PersonContactsSelectActivity aContext, ContactSelectConfig whiteList) {
        this.activity = aContext;
        this.whiteList = whiteList;
    }

    @Override
    public void fail(Object result, AbsException exception) {
    }

    @Override
    public void run(Object result) throws AbsException {
        List<String> whiteIds = whiteList.getWhitePersonIds();
        for (String personId : whiteIds) {
            PersonDetail detail = PersonCacheItem.getPersonDetail(personId);
            if (detail != null) {
                fetchedPersons.add(detail);
            } else {
                PersonInfoRequest request = new PersonInfoRequest();
                request.setPersonId(personId);
                PersonInfoResponse2 response = new PersonInfoResponse2();
                HttpRemoter.send(request, response);
                // A failed request ends the loop at once: later ids are not tried, and persons
                // already gathered stay in fetchedPersons for success.
                if (!response.isSuccessful()) {
                    ToastUtils.showToastWithDuration(activity, activity.getString(R.string.wangluochuxianyichang), Toast.LENGTH_LONG);
                    return;
                }

                final PersonDetail personDetail = response.getPerson();
                // A successful response with no person is skipped without a message.
                if (personDetail != null) {
                    fetchedPersons.add(personDetail);
                    PersonCacheItem.insertOrUpdate(personDetail);
                }
            }
        }
    }

    @Override
    public void success(Object result) {
        // Nothing is added when no person was gathered; otherwise addPersons gets false as its
        // second argument.
        if (fetchedPersons != null && !fetchedPersons.isEmpty()) {
            activity.addPersons(fetchedPersons, false);
        }
    }

}
