/*
 * Confirms the repeat choice: the value from getWeekDaysBits is stored into remindInfo, which is
 * returned under "signReminderresultInfo" with result code 1122. The screen then closes with the
 * bottom_to_top animations.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.view.View;

import com.melvenix.client.R;

class RepeatConfirmClickListener implements View.OnClickListener {

    final MobileSignRepeatActivity activity;

    RepeatConfirmClickListener(MobileSignRepeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remindInfo.setRemindWeekDate(activity.getWeekDaysBits());

        Intent i = new Intent();
        i.putExtra("signReminderresultInfo", activity.remindInfo);
        activity.setResult(1122, i);

        activity.finishWithAnimation(R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
    }
}
