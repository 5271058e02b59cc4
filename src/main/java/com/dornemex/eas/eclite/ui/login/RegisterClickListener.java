/*
 * Click listener that passes every click straight to the register activity's onNextClick.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final ECRegisterActivity activity;

	RegisterClickListener(ECRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onNextClick();
	}
}
