/*
 * Handles a tap on an entry in the department path bar. It removes entries from the front of
 * orgStack, trims the matching pending list by one entry per removal, and reloads the tapped org.
 */
package com.dornemex.eas.eclite.ui;

import android.support.v7.widget.RecyclerView;

import com.melvenix.android.settings.AppSettings;
import com.dornemex.eas.eclite.model.OrgNode;

class OrgPathSelectListener implements DepartmentSwitchAdapter.DepartmentItemListener {
    final NavOrgActivity activity;

    @Override
    public void onItemClick(OrgNode selectedOrg, int clickPosition, RecyclerView.Adapter parentAdapter) {
        // Marks the coming load as a path-bar jump, so OrgPersonsLoadCallback does not push the node
        // again.
        this.activity.isOrgItemClickEnabled = true;
        int oldStackSize = this.activity.orgStack.size();
        // The loop removes size - clickPosition - 1 entries from index 0. With four entries and
        // clickPosition 1, two are removed and two remain; tapping the last position, 3, removes
        // none.
        for (int i = 0; i < (oldStackSize - clickPosition) - 1; i++) {
            this.activity.orgStack.remove(0);
            // Each removal also drops at most one entry from pendingOrgDetails or pendingOrgs,
            // chosen by the same test ModeToggleClickListener uses; a list that is already empty
            // is left alone.
            if (AppSettings.alwaysEnabled() || this.activity.partnerType == 1) {
                if (this.activity.pendingOrgDetails.size() > 0) {
                    this.activity.pendingOrgDetails.remove(0);
                }
            } else if (this.activity.pendingOrgs.size() > 0) {
                this.activity.pendingOrgs.remove(0);
            }
        }
        // The result of this load reaches OrgPersonsLoadCallback with the flag still set.
        this.activity.loadOrgChildren(selectedOrg, this.activity.partnerType);
    }

    OrgPathSelectListener(NavOrgActivity navOrgActivity) {
        this.activity = navOrgActivity;
    }
}
