/*
 * Loads cached public accounts of the given type on whichever thread runs it and reports to the
 * activity's handler. A non-empty list goes as message 17 with the list as obj, and a null or
 * empty one goes as 19, which clears the adapter.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Looper;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

class SubscriptionLoadRunnable implements Runnable {
    final PublicSubscriptionActivity activity;
    final int type;

    SubscriptionLoadRunnable(PublicSubscriptionActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        Looper.prepare();
        List<PersonDetail> data = Cache.loadPublicAccounts(type);
        if (data != null && data.size() > 0) {
            activity.mHandler.obtainMessage(17, data).sendToTarget();
        } else {
            activity.mHandler.obtainMessage(19).sendToTarget();
        }
    }
}
