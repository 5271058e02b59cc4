package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class NoopClickListener2 implements View.OnClickListener {

    final LoginReqBaseFrameActivity2 activity;

    NoopClickListener2(LoginReqBaseFrameActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }

}
