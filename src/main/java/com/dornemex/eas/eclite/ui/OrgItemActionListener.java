/*
 * Tap handler for an org node. In person-select mode it calls openNoAssignedPersons; otherwise it
 * calls openPersonListLast, the same fallback OrgItemClickListener uses.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.message.OrgTreeResponse;

class OrgItemActionListener implements View.OnClickListener {
    final NavOrgActivity owner;
    final OrgTreeResponse orgItem;

    OrgItemActionListener(NavOrgActivity owner, OrgTreeResponse orgItem) {
        this.owner = owner;
        this.orgItem = orgItem;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.isPersonSelectMode) {
            this.owner.openNoAssignedPersons(this.orgItem);
        } else {
            this.owner.openPersonListLast(this.orgItem);
        }
    }
}
