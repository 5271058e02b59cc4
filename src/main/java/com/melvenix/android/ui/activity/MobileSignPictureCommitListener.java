/*
 * Validates the picture sign-in form when the submit button is tapped and calls submitSign only if
 * every check passes. The checks run in order: at least one photo, photos not stale, remark not
 * blank. The first check that fails shows a message and stops the submission.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class MobileSignPictureCommitListener implements View.OnClickListener {
	final MobileSignTakePictureActivity activity;

	MobileSignPictureCommitListener(MobileSignTakePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mAttachments == null
				|| activity.mAttachments.isEmpty()) {
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.one_photo_shoot));
		}
		else {
			// photos older than ten minutes are discarded
			long timeOut = 10 * 60 * 1000;
			// fileSize holds the time the last photos were added, stamped by the upload callback.
			// For example, photos added at t and a tap at t+600000 ms give a difference equal to
			// timeOut, so the photos are cleared.
			if (System.currentTimeMillis() - activity.fileSize >= timeOut) {
				// Clearing also resets the adapter's full flag and the shown picture count, so the
				// grid and the count match the now empty list.
				activity.mAttachments.clear();
				activity.attachmentAdapter.setFull(false);
				activity.attachmentAdapter.notifyDataSetChanged();
				activity.updatePictureSize();
				ToastUtil.showLongToast(activity,
						activity.getResources().getString(R.string.operate_timeout));
			}
			else {
				if (StringUtils2.isBlank(activity.remarkEdit.getText().toString())) {
					ToastUtils.showToast(activity, activity.getResources().getString(R.string.note_position));
				}
				else {
					if (!DeviceUtils.isNetworkConnected(activity)) {

					}
					activity.submitSign();
				}
			}
		}
	}
}
