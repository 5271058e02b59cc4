/*
 * Runs on the collection view's thread after a successful favourite change and restyles that
 * button from the callback's collect flag. It is blue with a success label after adding and grey
 * with the collect label after removing. Each case shows its own toast, and only adding logs an
 * analytics event.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class CollectUiUpdater implements Runnable {

    final CollectCallback callback;

    CollectUiUpdater(CollectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // fromRecent is inverted on every successful change, whichever way the favourite went.
        callback.activity.fromRecent = !callback.activity.fromRecent;
        // collect is false when the request was to add, so this branch is the newly favourited
        // case.
        if (!callback.collect) {
            callback.activity.collectionView.setTextColor(callback.activity.getResources().getColor(R.color.common_textcolor_blue));
            callback.activity.collectionView.setText(callback.activity.getString(R.string.collection_success));
            AppUtils.showShortToast(callback.activity.getString(R.string.collection_success2));
            AnalyticsHelper.logEvent(callback.activity.activity, "contact_info_favorite");
        } else {
            callback.activity.collectionView.setTextColor(callback.activity.getResources().getColor(R.color.login_edittext_text_color));
            callback.activity.collectionView.setText(callback.activity.getString(R.string.collection_can));
            AppUtils.showShortToast(callback.activity.getString(R.string.uncollection_success2));
        }
    }
}
