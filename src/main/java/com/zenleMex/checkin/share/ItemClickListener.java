/*
 * Handles a tap on a share grid cell. The dialog closes first. Then the item's own listener runs
 * if it is set; otherwise the share is dispatched, but only when share info has been given.
 */
package com.zenleMex.checkin.share;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ShareOtherDialog dialog;
    ItemClickListener(ShareOtherDialog shareOtherDialog) {
        dialog = shareOtherDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        dialog.dismiss();
        com.zenleMex.checkin.share.ShareOtherDialog.ShareItem item = dialog.items.get(position);
        if (item.listener != null)
            item.listener.onClick(view);
        else if (dialog.shareInfo != null)
            dialog.dispatchShare(item);
    }
}
