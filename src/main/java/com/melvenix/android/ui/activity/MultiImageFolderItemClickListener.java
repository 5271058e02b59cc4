/*
 * Folder list handler. It marks the picked row, loads that bucket's images into the existing grid
 * adapter and updates the folder button.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a folder shows its images in the grid from the top and closes the folder list.
 */
class MultiImageFolderItemClickListener implements AdapterView.OnItemClickListener {

	final MultiImageChooseActivity activity;
	final MultiImageChooseActivity.FolderAdapter adapter;

	MultiImageFolderItemClickListener(MultiImageChooseActivity activity,
			MultiImageChooseActivity.FolderAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setSelection(position);
		adapter.notifyDataSetChanged();
		long bucketId = adapter.getBucketId(position);
		// Stored so the preview later opens on the same folder through "extra_folder_id".
		activity.currentBucketId = bucketId;
		if (activity.imageAdapter != null) {
			// A fresh cursor is queried for each pick. Without an adapter the grid is left as is.
			activity.imageAdapter.setCursor(activity.queryImages(bucketId));
			activity.imageAdapter.notifyDataSetChanged();
		}
		activity.folderButton.setText(activity.folders.get(position).bucketName);
		// The grid jumps back to the first cell.
		activity.gridView.setSelection(0);
		activity.folderPopup.dismiss();
	}
}
