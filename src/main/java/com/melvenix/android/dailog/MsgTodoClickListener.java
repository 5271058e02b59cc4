/*
 * Closes the message to-do tips dialog when its known_btn button is tapped, and does nothing else.
 */
package com.melvenix.android.dailog;

import android.view.View;

class MsgTodoClickListener implements View.OnClickListener{
	final MsgTodoTipsDialog dialog;
	
	MsgTodoClickListener(final MsgTodoTipsDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		dialog.dismiss();
	}
}
