/*
 * Click handler that closes SelectLocationActivity through finishWithAnimation, passing the
 * bottom_to_top_in and bottom_to_top_out animation resources.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.client.R;

class ExitAnimClickListener implements View.OnClickListener {
    final SelectLocationActivity activity;

    ExitAnimClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation(R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
    }
}
