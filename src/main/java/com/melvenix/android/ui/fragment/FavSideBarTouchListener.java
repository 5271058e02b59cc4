/*
 * Turns touches on the favourites alphabet bar into list jumps. The touch height picks one of 27
 * characters of activity.alphabet, and getSectionPosition gives that character's list position. A
 * hint text shows the chosen character while the finger is down.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;

class FavSideBarTouchListener implements View.OnTouchListener {
	final XTColleagueFavFragmentActivity activity;

	FavSideBarTouchListener(XTColleagueFavFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		float height = activity.alphabetButton.getHeight();
		// Dividing by 0.037037… is the same as multiplying by 27, so a touch a third of the way
		// down gives slot 9; the clamps keep the slot within 0–26.
		int index = (int) ((event.getY() / height / 0.03703703703703703703703703703704f));

		if (index < 0)
			index = 0;
		if (index > 26)
			index = 26;

		String key = String
				.valueOf(activity.alphabet.charAt(index));
		int position = activity.getSectionPosition(key);

		switch (event.getAction()) {
		// Down selects the position as it is. Move checks for -2 (jump to top) and -1 (no jump),
		// and shifts any other position past the header views.
		case MotionEvent.ACTION_DOWN:
			activity.alphabetButton
					.setImageResource(R.drawable.a_z_click);
			activity.alphabetText.setText(key);
			activity.alphabetText.setVisibility(View.VISIBLE);
			activity.favListView.setSelection(position);
			break;
		case MotionEvent.ACTION_MOVE:
			activity.alphabetText.setText(key);
			if (position == -2) {
				activity.favListView.setSelection(0);
			} else if (position == -1) {

			} else {
				activity.favListView
						.setSelection(position
								+ activity.favListView.getHeaderViewsCount());
			}
			break;
		default:
			activity.alphabetButton.setImageResource(R.drawable.a_z);
			activity.alphabetText.setVisibility(View.GONE);
			break;
		}

		return true;
	}
}
