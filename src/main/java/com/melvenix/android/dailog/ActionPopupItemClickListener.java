/*
 * Forwards a tap on a popup list row to the popup's item listener, passing the menu item at the
 * tapped position; nothing happens when no listener is set.
 */
package com.melvenix.android.dailog;

import android.view.View;
import android.widget.AdapterView;

class ActionPopupItemClickListener implements AdapterView.OnItemClickListener{
	final ActionPopupWindow popupWindow;
	
	ActionPopupItemClickListener(final ActionPopupWindow popupWindow){
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (null != popupWindow.itemListener) {
    		popupWindow.itemListener.onitemclick(popupWindow.mActionItems.get(position));
    	}
	}
}
