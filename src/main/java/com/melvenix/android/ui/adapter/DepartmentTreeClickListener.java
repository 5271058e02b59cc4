/*
 * Handles a click on one tree row. At click time it reads the node at its stored position from the
 * adapter's list and passes it to treeListener, which must be set beforehand.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class DepartmentTreeClickListener implements View.OnClickListener {
    final DepartmentTreeAdapter adapter;
    final int position;

    DepartmentTreeClickListener(DepartmentTreeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.treeListener.onItemClick(adapter.departments.get(position), position);
    }
}
