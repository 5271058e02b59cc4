/*
 * Handles a click on a department row's check icon. It records the row's position as the adapter's
 * selectedPosition and, when a listener is set, passes the department to onCheckClicked. The
 * adapter's icons show the new position only after rows are bound again.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.dornemex.eas.eclite.model.OrgNode;

class DepartmentCheckCheckListener implements View.OnClickListener {
    final DepartmentCheckAdapter adapter;
    final int position;
    final OrgNode department;

    DepartmentCheckCheckListener(DepartmentCheckAdapter adapter,
                                 int position,
                                 OrgNode organization) {
        this.adapter = adapter;
        this.position = position;
        this.department = organization;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        if (adapter.itemListener != null) {
            adapter.itemListener.onCheckClicked(department);
        }
    }
}
