/*
 * Handles taps on the whole-network option. From the weibo flow, a tap always selects the whole
 * network and clears all group picks, which keeps the choice exclusive. Otherwise it only toggles
 * includeAll and its tick, and picked groups stay as they are.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.client.R;

class MobileSignScopeToggleListener implements View.OnClickListener {
	final MobileSignScopeActivity activity;

	MobileSignScopeToggleListener(MobileSignScopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isFromWeibo) {
			activity.includeAll = true;
			activity.networkImage.setImageResource(R.drawable.file_img_tick_down);
			activity.selectedIds.clear();
			activity.groupAdapter.checkedIds = activity.selectedIds;
			activity.notifyDataSetChanged();
		} else {
			if (activity.includeAll) {
				activity.includeAll = false;
				activity.networkImage.setImageResource(R.drawable.file_img_tick_normal);
			} else {
				activity.includeAll = true;
				activity.networkImage.setImageResource(R.drawable.file_img_tick_down);
			}
		}
	}
}
