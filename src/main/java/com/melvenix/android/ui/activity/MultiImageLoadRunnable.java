package com.melvenix.android.ui.activity;

import android.database.Cursor;

import com.melvenix.client.R;

/**
 * Runs off the main thread: scans the image folders, puts an "all images" folder (bucket -1) in
 * front of them and queries every image. The cursor is handed to the activity's handler.
 */
class MultiImageLoadRunnable implements Runnable {

	final MultiImageChooseActivity activity;

	MultiImageLoadRunnable(MultiImageChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scanFolders();
		Cursor cursor = activity.queryImages(-1);

		MultiImageChooseActivity.ImageFolder all = activity.new ImageFolder(-1);
		all.bucketName = activity.getString(R.string.multi_image_all_folder);
		all.count = cursor != null ? cursor.getCount() : 0;
		if (!activity.folders.isEmpty()) {
			// The folders are sorted newest first, so the first one's cover is the newest image.
			all.coverPath = activity.folders.get(0).coverPath;
			all.orientation = activity.folders.get(0).orientation;
		}
		activity.folders.add(0, all);

		activity.handler.obtainMessage(MultiImageChooseHandler.MSG_IMAGES_LOADED, cursor)
				.sendToTarget();
	}
}
