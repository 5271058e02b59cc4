/*
 * Click handler that the adapter binds to one org row: it sets isOrgItemClickEnabled on the
 * adapter's activity, then loads that org's children with the activity's current partnerType.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.OrgNode;

class OrgChildClickListener implements View.OnClickListener {
    final NavOrgActivity.OrgAdapter outer;
    final OrgNode org;

    OrgChildClickListener(NavOrgActivity.OrgAdapter adapter, OrgNode orgNode) {
        this.outer = adapter;
        this.org = orgNode;
    }

    @Override
    public void onClick(View view) {
        this.outer.activity.isOrgItemClickEnabled = true;
        this.outer.activity.loadOrgChildren(this.org, this.outer.activity.partnerType);
    }
}
