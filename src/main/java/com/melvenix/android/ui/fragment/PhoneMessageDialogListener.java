/*
 * Handles a choice in a contact-item dialog with three positions. Index 0 calls item.value and
 * index 1 sends it an SMS through the activity, each logging its own analytics event. Index 2
 * dismisses the dialog, and other indexes do nothing. These positions must match the order of the
 * dialog's entries.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.util.CallUtils;
import com.dornemex.eas.eclite.model.ContactItem;

class PhoneMessageDialogListener implements DialogInterface.OnClickListener {
    final XTUserInfoFragmentActivity.ContactAdapter adapter;
    final ContactItem item;
    PhoneMessageDialogListener(XTUserInfoFragmentActivity.ContactAdapter adapter, ContactItem item) {this.adapter = adapter;this.item = item;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CallUtils.call(adapter.activity, item.value);
                AnalyticsHelper.trackEvent(adapter.activity.context, "contact_info_phone");
                return;
            case 1:
                adapter.activity.sendSms(item.value);
                AnalyticsHelper.trackEvent(adapter.activity.context, "contact_info_message");
                return;
            case 2:
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
