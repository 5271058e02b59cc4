/*
 * Runnable that undoes ShowPwdTipRunnable on the LoginInfoCallback's pwdActivity. It hides the
 * complex_pwd_tip view and puts the input_new_pwd_tip string back as the new-password hint.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.client.R;

class HidePwdTipRunnable implements Runnable {

	final LoginInfoCallback	outer;

	HidePwdTipRunnable(LoginInfoCallback callback)
	{
		this.outer = callback;
	}

	@Override
	public void run()
	{
		this.outer.pwdActivity.findViewById(R.id.complex_pwd_tip).setVisibility(View.GONE);
		this.outer.pwdActivity.newPwdInput.setHint(this.outer.pwdActivity.getResources().getString(R.string.input_new_pwd_tip));
	}

}
