/*
 * Dismisses the share dialog when its cancel view is tapped, without notifying any listener.
 */
package com.melvenix.android.dailog;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final ShareOtherDialog dialog;
	
	CancelClickListener(final ShareOtherDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		dialog.dismiss();
	}
}
