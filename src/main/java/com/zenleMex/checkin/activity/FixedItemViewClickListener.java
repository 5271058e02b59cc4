package com.zenleMex.checkin.activity;

import android.view.View;

/**
 * The remove and edit buttons of a fixed group card, reported with the card's group.
 */
class FixedItemViewClickListener implements View.OnClickListener {

    final CheckinGroupManageFixedItemView itemView;

    FixedItemViewClickListener(CheckinGroupManageFixedItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.itemClickListener == null) {
            return;
        }
        if (v == itemView.removeButton) {
            itemView.itemClickListener.onRemoveItem(itemView.signGroup);
        } else if (v == itemView.editButton) {
            itemView.itemClickListener.onEditItem(itemView.signGroup);
        }
    }
}
