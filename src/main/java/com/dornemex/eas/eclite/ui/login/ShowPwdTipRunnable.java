/*
 * Runnable that makes the complex_pwd_tip view on the LoginInfoCallback's pwdActivity visible and
 * fills it with the tip text given at construction; HidePwdTipRunnable reverses it.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.widget.TextView;

import com.melvenix.client.R;

class ShowPwdTipRunnable implements Runnable {

	final LoginInfoCallback	outer;

	final String tip;

	ShowPwdTipRunnable(LoginInfoCallback callback, String tip)
	{
		this.outer = callback;
		this.tip = tip;
	}

	@Override
	public void run()
	{
		this.outer.pwdActivity.findViewById(R.id.complex_pwd_tip).setVisibility(View.VISIBLE);
		((TextView) this.outer.pwdActivity.findViewById(R.id.complex_pwd_tip)).setText(tip);
	}

}
