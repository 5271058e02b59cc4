/*
 * Rebuilds the owning AdapterGridLayout whenever its adapter reports a change; invalidation is
 * ignored.
 */
package com.melvenix.android.ui.view;

import android.database.DataSetObserver;

class GridDataSetObserver extends DataSetObserver {
	final AdapterGridLayout owner;

	GridDataSetObserver(AdapterGridLayout owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		owner.initView();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();

	}
}
