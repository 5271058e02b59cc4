/*
 * Turns a tapped label of the long-press list into an action on the adapter. The dialog is
 * dismissed and the text's links are restored first. Relay and delete labels then hand the message
 * to multi-select, and any label found in ENTRIES runs the grid menu's item for that string id.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.List;

/**
 * A choice in the long-press list of showActionMenu. The label is matched to its menu entry and
 * handled as the same entry of the grid menu is; relaying and deleting start multi-select.
 */
class MenuItemClickListener implements DialogInterface.OnClickListener {
    /**
     * Lookup goes in array order and the first entry whose resource string equals the label wins,
     * so two entries with the same text would both map to the earlier one.
     */
    static final int[] ENTRIES = {R.string.LONGCLICK_MENU_CANCELMSG, R.string.LONGCLICK_MENU_COLLECTION,
            R.string.LONGCLICK_MENU_COPY, R.string.LONGCLICK_MENU_RELAYTOTASK, R.string.LONGCLICK_MENU_RESEND,
            R.string.LONGCLICK_MENU_SHARETO, R.string.LONGCLICK_MENU_SHARETOSTATUS};

    final PublicAccountHistoryAdapter owner;
    final TextView textView;
    final List<String> items;
    final ChatMessage2 message;

    MenuItemClickListener(PublicAccountHistoryAdapter owner, TextView textView, List<String> items, ChatMessage2 message) {
        this.owner = owner;
        this.textView = textView;
        this.items = items;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // An index outside items, such as a negative button index, does nothing beyond the
        // dismissal and the link reset above.
        if (which < 0 || which >= items.size()) {
            return;
        }
        String label = items.get(which);
        if (label.equals(owner.activity.getResources().getString(R.string.LONGCLICK_MENU_RELAY))
                || label.equals(owner.activity.getResources().getString(R.string.LONGCLICK_MENU_DELETE))) {
            owner.startSelectMode(label, message);
            return;
        }
        for (int resId : ENTRIES) {
            if (label.equals(owner.activity.getResources().getString(resId))) {
                // The grid item is built for this message and its click listener is called
                // directly, with the text view as the clicked view.
                owner.createShareItem(resId, message).clickListener.onClick(textView);
                return;
            }
        }
    }
}
