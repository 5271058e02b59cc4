/*
 * Starts the manage-setting light app with the dialog's context cast to Activity, then closes the
 * dialog. If the host is a NavOrgActivity that is not already finishing, it finishes that activity
 * too, so the context must be an Activity.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.view.View;

import com.dornemex.eas.eclite.ui.NavOrgActivity;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class ManageSetClickListener implements View.OnClickListener{
	final NullOrgDialog dialog;
	
	ManageSetClickListener(final NullOrgDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		LightAppLauncher.startManageSetting((Activity)dialog.context);
		dialog.dismiss();
		if((Activity)dialog.context instanceof NavOrgActivity){
			if(!((NavOrgActivity)dialog.context).isFinishing()){
				((NavOrgActivity)dialog.context).finish();
			}
		}
	}
}
