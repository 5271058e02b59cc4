/*
 * Handles a click on a whole department row. It stores the row position in the adapter's
 * selectedPosition and then, if a listener is set, reports the department through onItemClicked.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.dornemex.eas.eclite.model.OrgNode;

class DepartmentCheckRowListener implements View.OnClickListener {
    final DepartmentCheckAdapter adapter;
    final int position;
    final OrgNode department;
    /**
     * The leaf flag as read when the row was bound, passed unchanged to onItemClicked.
     */
    final boolean isLeaf;

    DepartmentCheckRowListener(DepartmentCheckAdapter adapter,
                               int position,
                               OrgNode organization,
                               boolean isLeaf) {
        this.adapter = adapter;
        this.position = position;
        this.department = organization;
        this.isLeaf = isLeaf;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClicked(department, isLeaf);
        }
    }
}
