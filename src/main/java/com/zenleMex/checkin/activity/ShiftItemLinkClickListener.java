package com.zenleMex.checkin.activity;

import android.view.View;

/**
 * The "open in web" link of a shift group card, reported with the card's group.
 */
class ShiftItemLinkClickListener implements View.OnClickListener {

    final CheckinGroupManageShiftItemView itemView;

    ShiftItemLinkClickListener(CheckinGroupManageShiftItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.itemClickListener != null) {
            itemView.itemClickListener.onOpenLink(itemView.signGroup);
        }
    }
}
