/*
 * Opens a department entry from the org screen. In person-select mode, the DeptDetailResponse goes
 * to the person picker; otherwise it goes to openOrgLastFragmentFromOrg.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.message.DeptDetailResponse;

class OrgEntryClickListener implements View.OnClickListener {
    final NavOrgActivity owner;
    final DeptDetailResponse orgEntry;

    OrgEntryClickListener(NavOrgActivity owner, DeptDetailResponse orgEntry) {
        this.owner = owner;
        this.orgEntry = orgEntry;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.isPersonSelectMode) {
            this.owner.openPersonPickerFromOrg(this.orgEntry);
        } else {
            this.owner.openOrgLastFragmentFromOrg(this.orgEntry);
        }
    }
}
