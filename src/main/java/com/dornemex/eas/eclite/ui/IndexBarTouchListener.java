/*
 * Maps a touch's Y on the A-Z index image to one of 26 letter slots. It then makes the person list
 * jump to that letter's section.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;

class IndexBarTouchListener implements android.view.View.OnTouchListener {

  IndexBarTouchListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public boolean onTouch(View v, MotionEvent event) {
    float top = activity.alphabetButton.getHeight();
    // Each slot is 1/26 of the image height. On a 520 px image, y=100 gives 100/520/0.03846 = 5,
    // the sixth letter. Touches above or below the image are clamped to 0..25.
    int pos = (int) ((event.getY() / top) / 0.03846154F);
    if (pos < 0) {
      pos = 0;
    } else if (pos > 25) {
      pos = 25;
    }
    String key = String.valueOf(activity.alphabetIndex.charAt(pos));
    int posNum = activity.indexOfSection(key);
    switch (event.getAction()) {
      // DOWN shows the pressed image and falls through to MOVE, so the first touch also jumps.
      case MotionEvent.ACTION_DOWN:
        activity.alphabetButton.setImageResource(R.drawable.college_img_a_z_press);
      case MotionEvent.ACTION_MOVE:
        // -2 sends the list to the top. -1 means the letter has no section, so the list stays put.
        if (posNum == -2) {
          activity.personListView.setSelection(0);
        } else if (posNum != -1) {
          int headerCount = activity.personListView.getHeaderViewsCount();
          activity.personListView.setSelection(posNum + headerCount);
        }
        break;
      // UP, CANCEL and any other action restore the normal image.
      default:
        activity.alphabetButton.setImageResource(R.drawable.college_img_a_z_normal);
        break;
    }
    return true;
  }
}
