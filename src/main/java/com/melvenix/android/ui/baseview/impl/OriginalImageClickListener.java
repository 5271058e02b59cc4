/*
 * Opens the message's own original-size picture when the forward item's image is tapped. It is
 * attached only when the message itself has a middle-size picture.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.AppFeed;

class OriginalImageClickListener implements View.OnClickListener {
	
	final ForwardMessageItemView forwardView;
	final AppFeed message;
	
	OriginalImageClickListener(ForwardMessageItemView forwardView, AppFeed message) {
		this.forwardView = forwardView;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		forwardView.openOriginalImage(message.properties.original);
	}

}
