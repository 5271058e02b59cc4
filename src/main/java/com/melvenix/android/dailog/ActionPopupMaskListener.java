/*
 * Closes the action popup when the popup's mask view is tapped; the popup's constructor binds it.
 */
package com.melvenix.android.dailog;

import android.view.View;

class ActionPopupMaskListener implements View.OnClickListener{
	final ActionPopupWindow popupWindow;
	
	ActionPopupMaskListener(final ActionPopupWindow popupWindow){
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v){
		popupWindow.dismiss();
	}
}
