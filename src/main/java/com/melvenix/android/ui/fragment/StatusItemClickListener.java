/*
 * Opens the detail screen for a tapped timeline status and passes the fragment's data source
 * along.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.ActivityNavigator;

class StatusItemClickListener implements AdapterView.OnItemClickListener {

    final TimeLineFragment fragment;

    StatusItemClickListener(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted to turn the list position into an adapter index.
        Status status = (Status) fragment.timelineAdapter.getItem(position
                - fragment.mListView.getHeaderViewsCount());
        // Statuses whose isCanOperator() returns false are not opened, so the tap does nothing.
        if (status.isCanOperator()) {
            ActivityNavigator.openStatusDetail(fragment.getActivity(), status, 0, fragment.dataSource);
        }
    }
}
