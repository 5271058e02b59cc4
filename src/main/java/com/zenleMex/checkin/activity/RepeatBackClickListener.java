/*
 * Closes the repeat screen with the bottom_to_top animations. Unlike RepeatConfirmClickListener,
 * it writes nothing into remindInfo and sets no result.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.client.R;

class RepeatBackClickListener implements View.OnClickListener {

    final MobileSignRepeatActivity activity;

    RepeatBackClickListener(MobileSignRepeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation(R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
    }
}
