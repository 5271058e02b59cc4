/*
 * Handles a choice in a phone dialog for one contact item. Index 0 calls the number in item.value
 * through CallUtils and logs a contact_info_phone event. Index 1 dismisses the dialog, and any
 * other index does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.util.CallUtils;
import com.dornemex.eas.eclite.model.ContactItem;

class PhoneDialogListener implements DialogInterface.OnClickListener {
    final XTUserInfoFragmentActivity.ContactAdapter adapter;
    final ContactItem item;
    PhoneDialogListener(XTUserInfoFragmentActivity.ContactAdapter adapter, ContactItem item) {this.adapter = adapter;this.item = item;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CallUtils.call(adapter.activity, item.value);
                AnalyticsHelper.trackEvent(adapter.activity.context, "contact_info_phone");
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
