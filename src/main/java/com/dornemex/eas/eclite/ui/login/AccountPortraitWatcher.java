/*
 * Watches the register screen's name field. The next button is enabled whenever the field has any
 * text. Non-empty text is also looked up as an exact name among saved user cards, and the result
 * drives the lg_portrait image.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.melvenix.android.model.UserCard;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

class AccountPortraitWatcher implements TextWatcher {
	final ECRegisterActivity activity;

	 AccountPortraitWatcher(ECRegisterActivity activity) {
      this.activity = activity;
	  }
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() <= 0) {
			this.activity.nextButton.setEnabled(false);
		} else {
			this.activity.nextButton.setEnabled(true);
		}
		String name = s.toString();
		boolean bool = StringUtils2.isNotEmpty(name);
		if (bool) {
			UserCard card = this.activity.loginPersonDao.findByName(name);
			// With no matching card, the empty URL still goes to display, together with the
			// login_tip_logo drawable id.
			String url = "";
			if (card != null) {
				// Adds spec=180 with "&", which assumes profile already carries a query string: a
				// profile ending in ?id=5 becomes ?id=5&spec=180.
				url = card.profile + "&spec=180";
			}
			ImageLoaderUtils.display(this.activity.activity, url,
					(ImageView) this.activity.findViewById(R.id.lg_portrait), R.drawable.login_tip_logo);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
