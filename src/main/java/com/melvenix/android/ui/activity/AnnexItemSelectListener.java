/*
 * Toggles the selection of the annex list: tapping an unselected row makes it current, tapping the
 * current row again resets currentPosition to -1, and the adapter is then told to redraw.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class AnnexItemSelectListener implements AdapterView.OnItemClickListener {
    final DownloadedAnnexActivity activity;

    AnnexItemSelectListener(DownloadedAnnexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.currentPosition != position) {
            activity.currentPosition = position;
        } else {
            activity.currentPosition = -1;
        }
        activity.annexAdapter.notifyDataSetChanged();
    }

}
