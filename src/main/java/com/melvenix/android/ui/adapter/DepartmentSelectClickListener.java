/*
 * Click listener that DepartmentSelectAdapter attaches to each row layout, holding the adapter
 * that created it.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class DepartmentSelectClickListener implements View.OnClickListener {
	final DepartmentSelectAdapter adapter;

	DepartmentSelectClickListener(DepartmentSelectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
	}
}
