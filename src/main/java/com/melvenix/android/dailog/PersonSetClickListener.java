/*
 * Dismisses the NullOrgDialog when its personSetBtn button is tapped; it takes no other action.
 */
package com.melvenix.android.dailog;

import android.view.View;

class PersonSetClickListener implements View.OnClickListener{
	final NullOrgDialog dialog;
	
	PersonSetClickListener(final NullOrgDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		dialog.dismiss();
	}
}
