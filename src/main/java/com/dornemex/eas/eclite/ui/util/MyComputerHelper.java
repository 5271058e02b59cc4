package com.dornemex.eas.eclite.ui.util;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.client.R;

/**
 * The "my computer" entry: the user's own files, the place files pass between the phone and the
 * computer.
 */
public class MyComputerHelper {

	public static void openMyComputer(Activity activity) {
		Intent intent = new Intent(activity, MyFileActivity.class);
		intent.putExtra("titleName", activity.getString(R.string.wodewenjian));
		activity.startActivity(intent);
	}
}
