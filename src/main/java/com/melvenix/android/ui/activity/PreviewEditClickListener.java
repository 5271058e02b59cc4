/*
 * Edit button handler in the preview. It starts the image editor with the selected image's
 * original file and a new output path.
 */
package com.melvenix.android.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melvenix.android.util.FileUtil;
import com.melvenix.client.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * Opens the image editor on the one selected image (request 8215); the edited file comes back
 * under "extra_output".
 */
class PreviewEditClickListener implements View.OnClickListener {

	final MultiImageChoosePreviewActivity activity;

	PreviewEditClickListener(MultiImageChoosePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Editing needs exactly one selected image. Zero or several do nothing.
		if (MultiImageChooseActivity.selectedImages == null
				|| MultiImageChooseActivity.selectedImages.size() != 1) {
			return;
		}
		String path = MultiImageChooseActivity.selectedImages.get(0).getOriginalUrl();
		// An empty original path shows a "file does not exist" toast instead.
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(activity, activity.getString(R.string.local_file_not_exist),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The output goes under imageDir with a name made from the current time in milliseconds
		// plus ".png".
		EditImageActivity.start(activity, path, FileUtil.imageDir
				+ System.currentTimeMillis() + ".png", 8215);
	}
}
