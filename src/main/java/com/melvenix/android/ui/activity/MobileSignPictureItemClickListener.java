/*
 * Handles taps on cells of the attachment grid. A cell of unknown media type starts the camera,
 * and an image cell opens the photo viewer at that position.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;

import java.io.File;

class MobileSignPictureItemClickListener implements View.OnClickListener {
	final MobileSignTakePictureActivity activity;

	MobileSignPictureItemClickListener(MobileSignTakePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must hold its Integer position in the adapter, or the cast and unboxing
		// fail.
		int position = (Integer) v.getTag();
		Attachment attachment = (Attachment) activity.attachmentAdapter.getItem(position);
		if (attachment.getType() == Attachment.MediaType2.UNKNOW) {
			// cameraFile is set before the camera starts, which keeps the target path on the
			// activity after this method returns.
			activity.cameraFile = new File(FileUtil.imageDirRef,
					CommonUtils.createImageFileName());
			CommonUtils.startCameraForResult(activity, 1,
					activity.cameraFile);
		} else {
			// Types other than UNKNOW and IMAGE fall through with no action.
			if (attachment.getType() == Attachment.MediaType2.IMAGE) {
				CommonUtils.openPhotoFilter(activity, activity.mAttachments, 2,
						position);
			}
		}
	}
}
