/*
 * Opens the contact picker for sharing. It reuses the forwarding activity's own intent, so the
 * extras already on it travel along, and marks it as a single-target forward from chatting.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;

class ForwardContactsClickListener implements View.OnClickListener {

	final ForwardingSelectFragment fragment;

	ForwardContactsClickListener(ForwardingSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		if (fragment.mActivity != null) {
				// The activity's intent is changed in place rather than copied, so the new target
				// class and extras remain on it afterwards.
				Intent intent = this.fragment.mActivity.getIntent();
				intent.setClass(this.fragment.mActivity,
						PersonContactsSelectActivity.class);
				// These five flags are set on every launch. The outside files and text below are
				// added only when present.
				intent.putExtra("share_to_other", true);
				intent.putExtra("forward_msg", false);
				intent.putExtra("is_from_forward", true);
				intent.putExtra("forward_multi_mode", false);
				intent.putExtra("intent_extra_from_chatting", true);
				// Another app's files and text go along as they do to the search.
				if (fragment.sharedPaths.size() > 0) {
					intent.putStringArrayListExtra("from_outside_file", fragment.sharedPaths);
				}
				if (!StringUtil.isBlank(fragment.sharedText)) {
					intent.putExtra("from_outside_text", fragment.sharedText);
				}
				ActivityNavigator.startIntentSafely(
						this.fragment.mActivity, intent);
		}
	}
}
