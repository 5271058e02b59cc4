/*
 * Confirms the scope choice. When the screen came from the weibo flow, it builds selectedGroups
 * from the whole-network flag and the selected ids and returns them locally; otherwise it sends
 * the choice with send.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.model.Group;
import com.melvenix.client.R;

import java.util.ArrayList;

class MobileSignScopeConfirmListener implements View.OnClickListener {
	final MobileSignScopeActivity activity;

	MobileSignScopeConfirmListener(MobileSignScopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isFromWeibo) {
			if (activity.selectedGroups == null) {
				activity.selectedGroups = new ArrayList<Group>();
			}

			if (activity.includeAll) {
				Group g = new Group();
				// The whole-network entry here gets an empty id, whereas the callback after send
				// gives it "-1".
				g.setId("");
				g.setName(activity.getResources().getString(R.string.weibo_hall));
				activity.selectedGroups.add(g);
			}

			if (activity.selectedIds != null) {
				// Each selected id is matched against every group, so the result follows
				// selectedIds order, and an id with no matching group adds nothing.
				for (String gId : activity.selectedIds) {
					for (Group group : activity.groups) {
						if (gId.equals(group.getId())) {
							activity.selectedGroups.add(group);
						}
					}
				}
			}

			activity.returnResult();
		} else {
			activity.send();
		}
	}
}
