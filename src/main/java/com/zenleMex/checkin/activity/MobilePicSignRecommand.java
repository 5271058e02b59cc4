/*
 * Shows a fixed picture-sign recommendation layout under a titled bar with its right button
 * hidden; it has no state, listeners or other behaviour.
 */
package com.zenleMex.checkin.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;

public class MobilePicSignRecommand extends SwipeBackActivity2 {

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.checkin_pic_sign_title);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_picsign_recommand);
        initActionBar(this);
    }

}
