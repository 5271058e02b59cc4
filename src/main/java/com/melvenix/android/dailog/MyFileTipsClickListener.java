/*
 * Dismisses the my-file tips dialog when its button is tapped; it does nothing else.
 */
package com.melvenix.android.dailog;

import android.view.View;

class MyFileTipsClickListener implements View.OnClickListener{
	final MyFileTipsDialog dialog;
	
	MyFileTipsClickListener(final MyFileTipsDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		dialog.dismiss();
	}
}
