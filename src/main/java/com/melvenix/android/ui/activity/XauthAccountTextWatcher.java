/*
 * Updates the portrait image while the username is typed by looking up the typed name in the user
 * DAO. Only afterTextChanged acts.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.UserCard;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

class XauthAccountTextWatcher implements TextWatcher{

	final XauthLoginActivity activity;

	XauthAccountTextWatcher(XauthLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String account = s.toString();
		boolean hasAccount = StringUtils2.isNotEmpty(account);
		// Empty text leaves the portrait unchanged.
		if(hasAccount){
			// The lookup runs on the UI thread for every edit.
			UserCard user = activity.userDao.findByName(account);
			// For an unknown name the uri stays empty, and it is still passed to displayRounded
			// along with app_icon.
			String uri = "";
			if(user!=null){
				uri =  user.profile + "&spec=180";
			}
			ImageLoaderUtils.displayRounded(activity.getApplicationContext(),
					uri, activity.portraitImage, R.drawable.app_icon, false,
					120);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
