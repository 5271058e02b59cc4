/*
 * Click handler for a row in the subscription list that picks one of three actions from the row's
 * subscribe and manager flags.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.PersonDetail;

class SubscriptionClickListener implements View.OnClickListener {

    final PublicSubscriptionActivity.SubscriptionAdapter owner;
    final PersonDetail subscription;

    SubscriptionClickListener(PublicSubscriptionActivity.SubscriptionAdapter subscriptionAdapter, PersonDetail subscription) {
        owner = subscriptionAdapter;
        this.subscription = subscription;
    }

    @Override
    public void onClick(View v) {
        // Example: subscribe 0 with manager 1 shares the contact, subscribe 0 with any other
        // manager value starts a chat, and any nonzero subscribe opens the public account info.
        if (subscription.subscribe == 0) {
            if (subscription.manager == 1) {
                owner.activity.shareContact(subscription);
            } else {
                owner.activity.startPersonChat(subscription);
            }
        } else {
            owner.activity.openPublicInfo(subscription);
        }
    }
}
