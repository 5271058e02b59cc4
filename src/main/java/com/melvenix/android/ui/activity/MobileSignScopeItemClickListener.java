/*
 * Updates the scope selection when a group row is tapped. From the weibo flow it is a single
 * choice that also clears the whole-network flag; otherwise it toggles the tapped group, allowing
 * up to three.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

class MobileSignScopeItemClickListener implements AdapterView.OnItemClickListener {
	final MobileSignScopeActivity activity;

	MobileSignScopeItemClickListener(MobileSignScopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		if (activity.groupAdapter != null) {
			String cid = activity.groupAdapter.items.get(position).getId();
			if (activity.selectedIds == null) {
				activity.selectedIds = new ArrayList<String>();
			}

			if (activity.isFromWeibo) {
				activity.includeAll = false;
				activity.networkImage.setImageResource(R.drawable.file_img_tick_normal);
				// Clearing before adding leaves exactly one id selected.
				activity.selectedIds.clear();
				activity.selectedIds.add(cid);
			} else {
				if (activity.selectedIds.contains(cid)) {
					activity.selectedIds.remove(cid);
				} else {
					// Example: with a, b and c selected, tapping a fourth group shows the
					// three-groups message and adds nothing, while tapping b removes it.
					if (activity.selectedIds.size() < 3) {
						activity.selectedIds.add(cid);
					} else {
						ToastUtils.showToastWithDuration(activity,
								activity.getResources().getString(R.string.three_groups), 1);
					}

				}
			}

			// The adapter is pointed at selectedIds again because the list may have just been
			// created above.
			activity.groupAdapter.checkedIds = activity.selectedIds;
			activity.notifyDataSetChanged();
		}
	}
}
