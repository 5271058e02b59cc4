/*
 * Handles the server's reply to a favourite or unfavourite request for one contact. On success it
 * flips the person's favourite bit, stores the change in the person cache, and posts a
 * CollectUiUpdater so the collection button changes on that view's thread. On failure it only
 * shows a toast.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class CollectCallback extends ResultCallback<BaseResponse2> {

    final XTUserInfoFragmentActivity activity;
    /**
     * The state before the request: false means the user asked to add a favourite, true means to
     * remove one. CollectUiUpdater reads it to choose the label.
     */
    final boolean collect;
    final PersonDetail person;

    CollectCallback(XTUserInfoFragmentActivity activity, PersonDetail person, boolean collect) {
        this.activity = activity;
        this.person = person;
        this.collect = collect;
    }

    @Override
    public void callback(BaseResponse2 result) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        if (result.isSuccess()) {
            // toggle the favourite bit
            person.hasOpened ^= 2;
            // The XOR above keeps the other bits of hasOpened: 1 becomes 3 and 3 becomes 1. The
            // cache is written after the flip, so it stores the new value.
            PersonCacheItem.changeFavorite(person);

            activity.collectionView.post(new CollectUiUpdater(this));
        } else {
            AppUtils.showShortToast(activity.getString(R.string.collect_file_failed));
        }
    }
}
