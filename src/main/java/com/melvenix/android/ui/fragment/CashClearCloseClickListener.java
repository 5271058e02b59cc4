/*
 * Closes the cache-clearing screen by calling finish on the owning screen when the view is
 * clicked.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class CashClearCloseClickListener implements View.OnClickListener {
	final FeatureCashClearFragment fragment;
	
	CashClearCloseClickListener(FeatureCashClearFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.finish();
	}
}
