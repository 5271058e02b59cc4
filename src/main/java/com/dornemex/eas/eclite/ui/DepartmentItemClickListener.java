/*
 * Per-row click handler for the department bar. It forwards the node and its adapter position to
 * the adapter's listener.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.OrgNode;

class DepartmentItemClickListener implements View.OnClickListener {
    final DepartmentSwitchAdapter adapter;
    final OrgNode item;
    final int position;

    DepartmentItemClickListener(DepartmentSwitchAdapter adapter, OrgNode item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional, so clicks are dropped while none is set.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item, position, adapter);
        }
    }
}
