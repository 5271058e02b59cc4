/*
 * Handles a choice from a bottom list of message actions by comparing the chosen label with
 * localized strings. The share-to-status label opens the message detail. The share-to-other label
 * opens the share dialog with the adapter's group. Any other label does nothing.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.ArrayList;

class MessageMenuSelectListener implements BottomListDialog.OnIndexSelectedListener {
    final ArrayList shareOptions;
    final ChatMessage2 message;
    final PublicAccountHistoryAdapter adapter;

    MessageMenuSelectListener(final PublicAccountHistoryAdapter adapter, final ArrayList shareOptions, final ChatMessage2 message) {
        this.adapter = adapter;
        this.shareOptions = shareOptions;
        this.message = message;
    }

    @Override
    public void onIndexSelected(final int index) {
        // index must lie within shareOptions, and its entries must be Strings or the cast throws.
        final String s = (String) this.shareOptions.get(index);
        if (this.adapter.activity.getResources().getString(R.string.LONGCLICK_MENU_SHARETOSTATUS).equals(s)) {
            this.adapter.openMessageDetail(this.message);
            return;
        }
        if (this.adapter.activity.getResources().getString(R.string.LONGCLICK_MENU_SHARETOOTHER).equals(s)) {
            this.adapter.showShareOtherDialog(this.message, this.adapter.group);
        }
    }
}
