/*
 * Click listener that holds a LoginReqBaseFrameActivity2 reference but ignores every click,
 * changing nothing in the activity or view.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class FloatingButtonClickListener implements View.OnClickListener {

    final LoginReqBaseFrameActivity2 activity;

    FloatingButtonClickListener(LoginReqBaseFrameActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }

}
