/*
 * Opens the item menu for the tapped row of the body activity's list, passing the status found at
 * that row.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.Status;

class BodyItemClickListener implements AdapterView.OnItemClickListener {

    final TimeLineBodyFragmentActivity activity;

    BodyItemClickListener(TimeLineBodyFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count in the list position but not in the adapter, so they are subtracted:
        // with one header, position 3 picks adapter item 2.
        activity.showItemMenu((Status) activity.adapter.getItem(position - activity.commentList
                .getHeaderViewsCount()));
    }
}
