/*
 * Handles a click on one contact row of the user info screen. Types 1 and 2 open the adapter's
 * action dialog for the item, type 3 opens an email composer addressed to the item's value and
 * logs an analytics event, and any other type does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.model.ContactItem;

class ContactInfoItemClickListener implements View.OnClickListener {
    final XTUserInfoFragmentActivity.ContactAdapter adapter;
    final ContactItem item;
    ContactInfoItemClickListener(XTUserInfoFragmentActivity.ContactAdapter adapter, ContactItem item) {this.adapter = adapter;this.item = item;}
    @Override
    public void onClick(View arg0) {
        if (item.type == 1) {
            adapter.showContactActions(item);
        } else if (item.type == 2) {
            adapter.showContactActions(item);
        } else if (item.type == 3) {
            // The standard SEND action with the message/rfc822 type points the chooser at email
            // apps; EXTRA_EMAIL must be a String array, here holding the single address from
            // item.value.
            Intent emailIntent = new Intent("android.intent.action.SEND");
            String[] addresses = new String[]{item.value};
            emailIntent.putExtra("android.intent.extra.SUBJECT", "");
            emailIntent.putExtra("android.intent.extra.TEXT", "");
            emailIntent.putExtra("android.intent.extra.EMAIL", addresses);
            emailIntent.setType("message/rfc822");
            adapter.activity.startActivity(emailIntent);
            AnalyticsHelper.trackEvent(adapter.activity.context, "contact_info_email");
        } else if (item.type == 5) {
        }
    }
}
