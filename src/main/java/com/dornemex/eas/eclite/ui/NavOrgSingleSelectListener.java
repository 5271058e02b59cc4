/*
 * Click handler that sets NavOrgActivity's isLimited to false, then redraws the captured member
 * lists through renderMembers with false as the third argument.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import java.util.List;

class NavOrgSingleSelectListener implements View.OnClickListener {
    final NavOrgActivity owner;
    final List list;
    final List list1;

    NavOrgSingleSelectListener(NavOrgActivity owner, List list, List list1) {
        this.owner = owner;
        this.list = list;
        this.list1 = list1;
    }

    @Override
    public void onClick(View v) {
        this.owner.isLimited = false;
        this.owner.renderMembers(this.list, this.list1, false);
    }
}
