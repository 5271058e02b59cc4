/*
 * Result callback for a person-info request: on success it casts the response to
 * PersonInfoResponse2, stores its photo URL and id in the person cache, and calls
 * notifyDataSetChanged so the adapter rebinds its rows. Failed results are ignored.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class SenderPhotoCallback extends ResultCallback<BaseResponse2> {
    final PublicAccountHistoryAdapter owner;

    SenderPhotoCallback(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void callback(BaseResponse2 result) {
        if (result.isSuccessful()) {
            // Throws ClassCastException if a successful result is some other BaseResponse2 type.
            PersonInfoResponse2 personResult = (PersonInfoResponse2) result;
            // Only photo URL and id are filled in before insertOrUpdatePersonRow.
            PersonDetail person = new PersonDetail();
            person.photoUrl = personResult.getPhotoUrl();
            person.id = personResult.getId();
            PersonCacheItem.insertOrUpdatePersonRow(person);
            owner.notifyDataSetChanged();
        }
    }
}
