/*
 * Acts on the item picked in the user info screen's bottom menu; items are told apart by the
 * string resource id passed in as the value.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

import java.util.List;

class UserInfoMenuListener implements
		BottomListDialog.OnValueSelectedListener {
	final XTUserInfoFragmentActivity activity;
	final BottomListDialog dialog;

	UserInfoMenuListener(XTUserInfoFragmentActivity activity,
			BottomListDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onValueSelected(int value) {
		switch (value) {
		case R.string.user_info_add_focus_operation:
			AnalyticsHelper.setUserIdentifier("personal_add_tofollow");
			if (activity.mUser != null) {
				// Both follow items pass the negation of the current followed flag, so each one
				// toggles it; nothing happens when mUser is null.
				activity.changeFollow(!activity.followed, activity.mUser.getId());
			}
			break;
		case R.string.user_info_savel_local_operation: {
			AnalyticsHelper.setUserIdentifier("personal_save_local");
			List contacts = activity.contactAdapter.contacts;
			// There is no break here, so saving falls through to the cancel case and the menu is
			// dismissed once the save has started.
			activity.saveContactsAsync(activity.activity, contacts);
		}
		case R.string.user_info_cancle_operation:
			dialog.dismiss();
			break;
		// Unlike the add case, removing a follow sets no analytics identifier.
		case R.string.user_info_remove_focus_operation:
			if (activity.mUser != null) {
				activity.changeFollow(!activity.followed, activity.mUser.getId());
			}
			break;
		case R.string.user_info_send_card_operation:
			AnalyticsHelper.setUserIdentifier("personal_send_card");
			activity.shareContactCard();
			break;
		}
	}
}
