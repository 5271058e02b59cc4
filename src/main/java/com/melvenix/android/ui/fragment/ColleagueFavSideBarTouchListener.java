/*
 * Turns touches on the favourites screen's alphabet side bar into list jumps. The touch height
 * picks a character of alphabetIndex, and findPositionByLetter maps that character to a list
 * position. The press image and the hint bubble follow the gesture.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;

class ColleagueFavSideBarTouchListener implements View.OnTouchListener {
	final ColleagueFavFragmentActivity activity;

	ColleagueFavSideBarTouchListener(ColleagueFavFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float height = activity.alphabetButton.getHeight();
		// Dividing by 0.037037… is the same as multiplying by 27, so the bar splits into 27 equal
		// slots; a touch at y=270 on a 540-pixel bar gives 270/540*27 = 13.
		final int index = (int) (event.getY() / height / 0.03703703703703703703703703703704f);

		int section = index;

		// Touches above or below the bar are clamped to the first or last slot, which keeps charAt
		// within slots 0–26.
		if (index < 0)
			section = 0;
		if (index > 26)
			section = 26;

		String sectionKey = String.valueOf(activity.alphabetIndex
				.charAt(section));
		int position = activity.findPositionByLetter(sectionKey);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.alphabetButton.setImageResource(R.drawable.a_z_click);
			activity.alphabetHint.setText(sectionKey);
			activity.alphabetHint.setVisibility(View.VISIBLE);
			activity.listView.setSelection(position);
			break;
		case MotionEvent.ACTION_MOVE:
			activity.alphabetHint.setText(sectionKey);
			activity.listView.setSelection(position);
			break;
		// Any other action, such as up or cancel, restores the normal image and hides the hint.
		default:
			activity.alphabetButton.setImageResource(R.drawable.a_z);
			activity.alphabetHint.setVisibility(View.GONE);
			break;
		}

		return true;
	}
}
