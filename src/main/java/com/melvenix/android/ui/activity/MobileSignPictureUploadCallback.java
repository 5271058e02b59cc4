/*
 * Adds newly picked attachments to the picture sign-in activity's list as a background task, then
 * refreshes the grid. onSuccess stamps fileSize with the current time. The commit listener later
 * compares that stamp against its ten-minute limit.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

class MobileSignPictureUploadCallback extends AsyncTaskBase<Object> {
	final MobileSignTakePictureActivity activity;
	final ArrayList attachments;

	MobileSignPictureUploadCallback(MobileSignTakePictureActivity activity, Object entity,
			ArrayList attachments) {
		super(entity);
		this.activity = activity;
		this.attachments = attachments;
	}

	public void doInBackground(Object entity, Context context) throws AbsException {
		activity.mAttachments.addAll(attachments);
	}

	public void onSuccess(int code, Object entity) {
		// With 4 or more attachments the adapter is marked full.
		if (activity.mAttachments.size() >= 4) {
			activity.attachmentAdapter.setFull(true);
		}
		activity.attachmentAdapter.notifyDataSetChanged();
		activity.updatePictureSize();
		activity.fileSize = System.currentTimeMillis();
	}

	public void onError(int code, Object entity, AbsException tr) {
		ToastUtils.showToastById(activity, R.string.image_processing_failed,
				1);
	}
}
