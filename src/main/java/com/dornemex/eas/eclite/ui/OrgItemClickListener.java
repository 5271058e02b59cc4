/*
 * Tap handler for an org node. In person-select mode it opens the person picker for the node;
 * otherwise it opens the node's person list through openPersonListLast.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.message.OrgTreeResponse;

class OrgItemClickListener implements View.OnClickListener {
    final NavOrgActivity owner;
    final OrgTreeResponse orgItem;

    OrgItemClickListener(NavOrgActivity owner, OrgTreeResponse orgItem) {
        this.owner = owner;
        this.orgItem = orgItem;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.isPersonSelectMode) {
            this.owner.openPersonPicker(this.orgItem);
        } else {
            this.owner.openPersonListLast(this.orgItem);
        }
    }
}
