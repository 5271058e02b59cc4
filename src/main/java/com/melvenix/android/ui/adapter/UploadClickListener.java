/*
 * Clicking the upload icon shows the adapter's fail dialog for the record at this position, which
 * offers delete or upload.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
	final CheckinRecordAdapter adapter;
	final int position;

	UploadClickListener(CheckinRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		adapter.showFailDialog(adapter.list.get(position), position);
	}
}
