/*
 * Main-thread end of the background image load. The cursor arrives in msg.obj, and this handler
 * either passes it to a new grid adapter or closes it.
 */
package com.melvenix.android.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the loaded image cursor on the main thread and fills the grid and the folder list.
 */
class MultiImageChooseHandler extends Handler {

	static final int MSG_IMAGES_LOADED = 1;

	final MultiImageChooseActivity activity;

	MultiImageChooseHandler(MultiImageChooseActivity activity) {
		// Binding to the main looper makes handleMessage run on the UI thread, whatever thread
		// built the handler.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_IMAGES_LOADED) {
			return;
		}
		Cursor cursor = (Cursor) msg.obj;
		// Nothing will take the cursor when the activity is finishing, so it is closed here.
		if (activity.isFinishing()) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		// The progress dialog is closed even when the cursor is null.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (cursor == null) {
			return;
		}
		// -1 is the "all images" bucket that the loader puts in front.
		activity.currentBucketId = -1;
		activity.imageAdapter = activity.new ImageAdapter(activity);
		activity.imageAdapter.setCursor(cursor);
		activity.gridView.setAdapter(activity.imageAdapter);
		activity.initFolderPopup();
		activity.registerObserver(activity);
		// Entry 0 is that "all images" folder.
		if (activity.folders != null && !activity.folders.isEmpty()) {
			activity.folderButton.setText(activity.folders.get(0).bucketName);
		}
	}
}
