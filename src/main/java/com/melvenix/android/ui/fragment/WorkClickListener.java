/*
 * Forwards a click to the activity's btn_right view through performClick, so both trigger the same
 * action.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.client.R;

class WorkClickListener implements View.OnClickListener {

	final WorkFragment fragment;

	WorkClickListener(WorkFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().findViewById(R.id.btn_right).performClick();
	}
}
