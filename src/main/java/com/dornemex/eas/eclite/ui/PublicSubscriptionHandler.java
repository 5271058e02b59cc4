/*
 * Runs PublicSubscriptionActivity's dialog and adapter work on the handler's thread. Background
 * work and listeners post numbered messages here rather than touching those views directly.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

class PublicSubscriptionHandler extends Handler {
    final PublicSubscriptionActivity activity;

    PublicSubscriptionHandler(PublicSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // GroupLoadThread sends 1 before its cache lookup and 0 after it, pairing show
                // with dismiss.
                activity.progressDialog.dismiss();
                break;
            case 1:
                activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading_date_tip));
                activity.progressDialog.show();
                break;
            case 16:
                activity.adapter.notifyDataSetChanged();
                break;
            case 17:
                // obj must be the List<PersonDetail> that SubscriptionLoadRunnable posts; that
                // runnable sends 19 instead when the list is null or empty.
                List<PersonDetail> details = (List<PersonDetail>) msg.obj;
                activity.adapter.replaceData(details);
                break;
            case 18:
                // Reads the static loadIndex at handling time, so listeners set it before posting
                // 18.
                activity.loadSubscriptionsAsync(PublicSubscriptionActivity.loadIndex);
                break;
            case 19:
                activity.adapter.removeAll();
                break;
        }
    }
}
