/*
 * Opens the title bar's pop-up menu from the more button. It switches the button to its pressed
 * icon while the menu is showing.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.client.R;

class MoreButtonClickListener	implements View.OnClickListener{
	final MobileBindReplacePhoneActivity activity;


	 MoreButtonClickListener(MobileBindReplacePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phoneChanged = true;
		if(activity.phoneChanged) {
			// PopupDismissListener sets the flag back and restores the normal icon when the menu
			// closes.
			activity.mTitleBar.setPopUpBtnIcon(R.drawable.common_btn_more_press);
			activity.mTitleBar.getPopUpWindow().showAt(activity.mTitleBar.getPopUpBtn());
			activity.phoneChanged = false;
		}
	}

}
