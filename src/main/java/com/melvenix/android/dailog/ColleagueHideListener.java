/*
 * Turns off the masking prompt preference when the invite dialog's underlined text is tapped, then
 * closes the dialog.
 */
package com.melvenix.android.dailog;

import android.view.View;

import com.dornemex.emp.shell.prefs.ShellPreferences;

class ColleagueHideListener implements View.OnClickListener{
	final ColleagueInviteDialog dialog;
	
	ColleagueHideListener(final ColleagueInviteDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		ShellPreferences.getInstance().setMaskingPromptEnabled(false);
		dialog.dismiss();
	}
}
