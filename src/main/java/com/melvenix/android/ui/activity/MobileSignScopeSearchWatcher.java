/*
 * Filters the scope group list as the search text changes. Empty text restores the full group list
 * and selection, and other text goes to filterGroups. Nothing happens before the groups have
 * loaded.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.android.util.CommonUtils;

class MobileSignScopeSearchWatcher implements TextWatcher {
	final MobileSignScopeActivity activity;

	MobileSignScopeSearchWatcher(MobileSignScopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String filter = s.toString();
		boolean isEmpty = CommonUtils.isEmptyOrNull(filter);
		if (activity.groups != null) {
			if (isEmpty) {
				activity.groupAdapter.items = activity.groups;
				activity.groupAdapter.checkedIds = activity.selectedIds;
				activity.notifyDataSetChanged();
			} else {
				activity.filterGroups(filter);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
