/*
 * Opens the multi-image viewer at index 0 with the record's photos, which the adapter converts
 * into gallery entries; the other arguments are fixed values.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.ui.activity.MultiImagesFrameActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
	final CheckinRecordAdapter adapter;
	final ArrayList photos;

	PhotoClickListener(CheckinRecordAdapter adapter, ArrayList photos) {
		this.adapter = adapter;
		this.photos = photos;
	}

	@Override
	public void onClick(View v) {
		MultiImagesFrameActivity.startWithOptions(adapter.activity, "",
				adapter.toGalleryItems(photos), 0, true, true, false, null,
				false);
	}

}
