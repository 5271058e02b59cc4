/*
 * Dismisses the MyFileZfTipsDialog when its button is tapped, and takes no other action.
 */
package com.melvenix.android.dailog;

import android.view.View;

class MyFileZfTipsClickListener implements View.OnClickListener{
	final MyFileZfTipsDialog dialog;
	
	MyFileZfTipsClickListener(final MyFileZfTipsDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		dialog.dismiss();
	}

}
