/*
 * Closes the NullOrgDialog when its manageTs text view is tapped; it does nothing else.
 */
package com.melvenix.android.dailog;

import android.view.View;

class ManageTsClickListener implements View.OnClickListener{
	final NullOrgDialog dialog;
	
	ManageTsClickListener(final NullOrgDialog dialog){
		this.dialog = dialog;
	}
	 
	@Override
	public void onClick(View v){
		dialog.dismiss();
	}
}
