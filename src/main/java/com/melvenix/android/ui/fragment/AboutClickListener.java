/*
 * Click listener that keeps the AboutFragment it was built with; its onClick body is empty.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class AboutClickListener implements OnClickListener {
	final AboutFragment	fragment;

	AboutClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
