/*
 * Hosts the advanced check-in group settings screen: it styles the title bar with a save button
 * and hands the screen's logic to a FlexSignSetupView presenter. The presenter is created after
 * the content view is set, is told the view is ready, receives every activity result, and is
 * released in onStop.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenleMex.checkin.attendance2.FlexSignSetupView;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.viewmodel.ActivityPresenter;
import com.melvenix.client.R;

public class CheckinGroupSetupActivity extends SwipeBackActivity2 {

    /**
     * Launches the screen with a plain explicit intent that carries no extras and expects no
     * result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CheckinGroupSetupActivity.class);
        activity.startActivity(intent);
    }

    private ActivityPresenter viewModel;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.sign_adv_set);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        mTitleBar.setRightBtnText(R.string.btn_save);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the presenter; the superclass implementation is not called.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sign_group_setup);
        initActionBar(this);

        // The presenter is built after setContentView and initActionBar, so the layout it works
        // with already exists when onViewReady runs.
        viewModel = new FlexSignSetupView(this);
        viewModel.onViewReady();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Teardown happens on every stop, not on destroy, so after the screen returns from the
        // background the same presenter is used without onViewReady running again.
        viewModel.onViewDestroyed();
    }


}
