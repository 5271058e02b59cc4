/*
 * Click handler tied to one list row: the position captured at construction is handed to the
 * adapter's deleteAnnex when the view is clicked.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class AnnexSecondaryClickListener implements View.OnClickListener {
    final DownloadedAnnexActivity.AnnexAdapter holder;
    final int position;

    AnnexSecondaryClickListener(DownloadedAnnexActivity.AnnexAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        holder.deleteAnnex(position);
    }

}
