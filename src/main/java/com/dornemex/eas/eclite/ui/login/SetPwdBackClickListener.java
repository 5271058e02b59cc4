/*
 * When the screen was opened from main, going back logs out instead of only closing; otherwise it
 * just finishes.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class SetPwdBackClickListener implements View.OnClickListener {
    final ECSetPwdActivity activity;

    SetPwdBackClickListener(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fromMain) {
            activity.logout();
        } else {
            activity.finish();
        }
    }
}
