/*
 * Maps touches on the colleague list's alphabet bar to a section. The touch height picks one of 26
 * slots in sectionLetters, getSectionPosition returns that section's list position, and the list
 * jumps there while the bar shows a pressed image.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;

class ColleagueSideBarTouchListener implements View.OnTouchListener {
	final XTColleagueFragment fragment;

	ColleagueSideBarTouchListener(XTColleagueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float height = fragment.alphabetButton.getHeight();
		// Dividing by 0.0384615… is the same as multiplying by 26, so a touch at the bar's
		// midpoint gives slot 13; the clamps below keep the slot within 0–25.
		final int index = (int) (event.getY() / height / 0.03846153846153846153846153846154f);

		int section = index;

		if (index < 0)
			section = 0;
		if (index > 25)
			section = 25;

		String sectionKey = String.valueOf(fragment.sectionLetters.charAt(section));
		int position = fragment.getSectionPosition(sectionKey);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.alphabetButton
					.setImageResource(R.drawable.college_img_a_z_press);
		// Down has no break, so a press also scrolls the same way as a move. A position of -2
		// jumps to the top, -1 leaves the list where it is, and any other value is shifted past
		// the header views.
		case MotionEvent.ACTION_MOVE:
			if (position == -2) {
				fragment.colleagueList.setSelection(0);
			} else if (position == -1) {

			} else {
				fragment.colleagueList.setSelection(position
						+ fragment.colleagueList.getHeaderViewsCount());
			}
			break;
		default:
			fragment.alphabetButton
					.setImageResource(R.drawable.college_img_a_z_normal);
			break;
		}

		return true;
	}
}
