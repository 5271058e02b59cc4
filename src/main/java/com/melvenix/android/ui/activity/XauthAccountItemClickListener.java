/*
 * When a saved account is tapped in the dropdown, fills in its name, moves focus to the password
 * field, hides the list and loads the account's profile image into the portrait view.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;

class XauthAccountItemClickListener implements AdapterView.OnItemClickListener {

	final XauthLoginActivity activity;

	XauthAccountItemClickListener(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes loginPersons directly, so that list must be in the same order as
		// the adapter's rows.
		activity.usernameEdit.setText(activity.loginPersons.get(position).name);
		activity.passwordEdit.requestFocus();
		activity.loginListLayout.setVisibility(View.GONE);
		// The uri is the stored profile with &spec=180 appended; app_icon, false and 120 go to
		// displayRounded as they stand.
		String uri = activity.loginPersons.get(position).profile + "&spec=180";
		ImageLoaderUtils.displayRounded(activity.getApplicationContext(),
				uri, activity.portraitImage, R.drawable.app_icon, false,
				120);
	}

}
