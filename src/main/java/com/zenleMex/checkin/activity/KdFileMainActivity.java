/*
 * Hosts the cloud-drive file picker screen, with a close icon at the top left, the drive title and
 * a send button at the top right. It creates a FileSelectPresenter once the layout is set and
 * forwards activity results to it. It tears the presenter down in onDestroy and reports its
 * visibility to EContactApplication on pause and resume.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenleMex.checkin.attendance2.FileSelectPresenter;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.viewmodel.ActivityPresenter;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

/**
 * 文件主界面。
 * 界面左上角部分按钮：关闭，标题为云盘，右上角部分为按钮：发送。
 */
public class KdFileMainActivity extends SwipeBackActivity2 {

    private ActivityPresenter viewModel;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTitleBgColorAndStyle(R.color.primary_light_fc6, false, true);
        mTitleBar.setTopTextColor(R.color.primary_fc1);
        mTitleBar.setRightBtnTextColor(R.color.accent_fc5);
        mTitleBar.setLeftBtnIcon(R.drawable.selector_nav_btn_close);
        mTitleBar.setTopTitle(R.string.myfile_yunpan);
        mTitleBar.setRightBtnText(R.string.file_send);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the presenter, and the superclass onActivityResult is skipped.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_main_filelist);
        initActionBar(this);

        // The presenter is created only after the content view and action bar exist; onViewReady
        // is called right after construction.
        viewModel = new FileSelectPresenter(this);
        viewModel.onViewReady();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after the superclass has finished its own destroy handling.
        super.onDestroy();

        viewModel.onViewDestroyed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause marks the activity hidden and onResume marks it visible, so the
        // application-level flag follows this screen's foreground state.
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
    }
}
