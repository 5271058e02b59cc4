package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.client.R;

import java.io.File;

/**
 * The title bar's link button offers the text file to the other apps that can open it.
 */
class RightLinkClickListener implements View.OnClickListener {
	final ReadTxtFileActivity activity;

	RightLinkClickListener(ReadTxtFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.filePath)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(new File(activity.filePath)), "text/plain");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The chooser itself tells the user when no app can open the file.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_file)));
	}
}
