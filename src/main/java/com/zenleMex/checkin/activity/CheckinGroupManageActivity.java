/*
 * Hosts the group management screen and leaves nearly all its work to a SignGroupManagePresenter
 * created in onCreate: view setup, activity results and a setup tip. The title bar's right button
 * opens advanced settings through CheckinGroupManageSetupListener. The tip is shown only when the
 * screen is opened with showTips true, and only once per intent.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenleMex.checkin.attendance2.SignGroupManagePresenter;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;

public class CheckinGroupManageActivity extends SwipeBackActivity2 {
    public static void startWithTips(Activity activity, boolean showTips) {
        Intent intent = new Intent(activity, CheckinGroupManageActivity.class);
        // CLEAR_TOP brings an existing instance of this screen forward and closes the activities
        // above it, such as the group form after a save.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showTips", showTips);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.sign_group_manage);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        mTitleBar.setRightBtnText(R.string.sign_adv_set);
        mTitleBar.setTopRightClickListener(new CheckinGroupManageSetupListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes straight to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getIntent().getBooleanExtra("showTips", false)) {
            // The extra is reset so a later attach with the same intent does not show the tip
            // again.
            getIntent().putExtra("showTips", false);
            presenter.showSetupTip();
        } else {
            presenter.dismissSetupTip();
        }
    }

    /**
     * Created in onCreate, which runs before the window is attached, so onAttachedToWindow can use
     * it.
     */
    private SignGroupManagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_checkin_group_manage);
        initActionBar(this);
        presenter = new SignGroupManagePresenter(this);
        presenter.onViewReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume hides the tip; the tip shown on attach comes after the first resume, so it
        // is not hidden by it.
        presenter.dismissSetupTip();
    }
}
