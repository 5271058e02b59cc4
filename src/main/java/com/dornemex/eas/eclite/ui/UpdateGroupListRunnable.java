/*
 * Runnable holding a group list; when run, it replaces all data in GroupSelectListActivity's group
 * adapter with that list.
 */
package com.dornemex.eas.eclite.ui;

import java.util.List;

class UpdateGroupListRunnable implements Runnable {
    final GroupSelectListActivity.GroupLoader owner;
    final List list;

    UpdateGroupListRunnable(GroupSelectListActivity.GroupLoader owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        this.owner.activity.groupAdapter.replaceData(this.list);
    }
}
