/*
 * Click listener that only sets the register activity's saved-login dropdown to GONE; the keyboard
 * is left as it is.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class HideDropdownListener implements View.OnClickListener {
	final ECRegisterActivity activity;

	HideDropdownListener(ECRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loginListLayout.setVisibility(View.GONE);
	}
}
