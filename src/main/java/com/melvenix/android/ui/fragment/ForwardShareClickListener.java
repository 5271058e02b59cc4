/*
 * Sends the fragment's stored forward intent to the contacts flow through the forwarding helper,
 * using the fragment's activity.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.ForwardIntentHelper;

class ForwardShareClickListener implements View.OnClickListener {
	final ForwardingSelectFragment fragment;
	
	ForwardShareClickListener(ForwardingSelectFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		ForwardIntentHelper.forwardToContacts(this.fragment.mActivity,this.fragment.forwardIntent);
	}
}
