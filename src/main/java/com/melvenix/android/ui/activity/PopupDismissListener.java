/*
 * When the title bar's pop-up menu closes, it restores the more button's normal icon and sets the
 * activity's phoneChanged flag back to true.
 */
package com.melvenix.android.ui.activity;

import android.widget.PopupWindow;

import com.melvenix.client.R;

class PopupDismissListener implements PopupWindow.OnDismissListener{
	final MobileBindReplacePhoneActivity activity;


	 PopupDismissListener(MobileBindReplacePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.phoneChanged = true;
		activity.mTitleBar.setPopUpBtnIcon(R.drawable.selector_common_btn_more);

	}

}
