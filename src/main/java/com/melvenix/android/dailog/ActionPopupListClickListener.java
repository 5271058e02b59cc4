/*
 * Forwards a tapped row to the popup's item listener. The row position indexes the popup's item
 * list, and nothing happens when no listener is set. setItemsFromList installs this in place of
 * the constructor's listener.
 */
package com.melvenix.android.dailog;

import android.view.View;
import android.widget.AdapterView;

class ActionPopupListClickListener implements AdapterView.OnItemClickListener{
	final ActionPopupWindow popupWindow;
	
	ActionPopupListClickListener(final ActionPopupWindow popupWindow){
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (null != popupWindow.itemListener) {
    		popupWindow.itemListener.onitemclick(popupWindow.mActionItems.get(position));
    	}
	}
}
