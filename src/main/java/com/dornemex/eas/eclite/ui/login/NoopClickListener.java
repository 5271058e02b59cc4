/*
 * Click handler whose onClick does nothing, so a tap on the view it is set on has no effect.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final LoginReqBaseFrameActivity activity;

    NoopClickListener(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }

}
