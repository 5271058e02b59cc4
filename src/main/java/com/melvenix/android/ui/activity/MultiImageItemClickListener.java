package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;

/**
 * The camera tile (position 0, not in QR-code mode) takes a photo (request 39). In QR-code mode
 * the tapped image is returned at once. Otherwise the folder's images open in the preview at the
 * tapped one (request 2).
 */
class MultiImageItemClickListener implements AdapterView.OnItemClickListener {

	final MultiImageChooseActivity activity;

	MultiImageItemClickListener(MultiImageChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.isQrCode && position == 0) {
			if (MultiImageChooseActivity.selectedImages != null
					&& MultiImageChooseActivity.selectedImages.size() >= activity.max) {
				ToastUtils.showToastRes(activity, R.string.reached_maximum_number);
				return;
			}
			activity.cameraFile = new File(FileUtil.imageDir, System.currentTimeMillis() + ".jpg");
			CommonUtils.startCameraForResult(activity, 39, activity.cameraFile);
			return;
		}

		if (activity.isQrCode) {
			Object tag = view.getTag();
			if (!(tag instanceof MultiImageChooseActivity.ImageHolder)) {
				return;
			}
			Object image = ((MultiImageChooseActivity.ImageHolder) tag).image.getTag();
			if (!(image instanceof ImageMessage)) {
				return;
			}
			MultiImageChooseActivity.selectedImages.clear();
			MultiImageChooseActivity.selectedImages.add((ImageMessage) image);
			Intent intent = new Intent();
			intent.putExtra("result", MultiImageChooseActivity.selectedImages);
			intent.putExtra("result_original", MultiImageChooseActivity.isOriginal);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			return;
		}

		Intent intent = new Intent(activity, MultiImageChoosePreviewActivity.class);
		intent.putExtra("extra_all_images", true);
		intent.putExtra("extra_folder_id", activity.currentBucketId);
		// The grid's first cell is the camera tile, so cursor rows start at position 1.
		intent.putExtra("position", position - 1);
		intent.putExtra("max", activity.max);
		intent.putExtra("SHOW_IAMGE_EDIT", activity.showImageEdit);
		activity.startActivityForResult(intent, 2);
	}
}
