/*
 * Shows a browsable folder of files for selection, with a close icon, a title taken from the
 * intent and a send button. Callers start it for a result through the static helpers, which pack
 * the folder, the request options and any preselected files into intent extras. A
 * FileListPresenter created in onCreate drives the list. The back key first tries to move up one
 * folder and finishes the screen only at the top, and a successful child result with request code
 * 20 is forwarded and closes the screen.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.attendance2.FileListPresenter;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

import java.io.Serializable;
import java.util.List;

/**
 * 文件列表界面。
 * 界面左上角部分按钮：关闭，标题为根据跳转时的参数确定，右上角部分为按钮：发送。
 */
public class KdNormalFileListActivity extends SwipeBackActivity2 {

    FileListPresenter fileListPresenter;

    /**
     * This is the common launch path: it selects files with justWPS set to false and passes
     * everything else through unchanged.
     */
    public static void start(Activity context, int requestCode,
                             String titleName, String fileId, int requestType, List<FileItem> dataList, int selectSize) {
        startWithOptions(context, requestCode, true, false, titleName, fileId, requestType, dataList, selectSize);
    }

    /**
     * Every argument becomes an intent extra, and the screen is opened with
     * startActivityForResult, so the result returns to the caller's onActivityResult with
     * requestCode.
     */
    public static void startWithOptions(Activity context, int requestCode, boolean isSelectFile, boolean justWPS,
                                        String titleName, String fileId, int requestType, List<FileItem> dataList, int selectSize) {
        Intent intent = new Intent();
        intent.setClass(context, KdNormalFileListActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("selectFileMode", isSelectFile);
        intent.putExtra("wpsShare", justWPS);
        intent.putExtra("folderId", fileId);
        intent.putExtra("requestType", requestType);
        intent.putExtra("selectSize", selectSize);
        // The cast requires the list to be Serializable (ArrayList is), or it throws
        // ClassCastException. A null list is stored as null.
        intent.putExtra("fileList", (Serializable) dataList);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTitleBgColorAndStyle(R.color.primary_light_fc6, false, true);
        mTitleBar.setTopTextColor(R.color.primary_fc1);
        mTitleBar.setRightBtnTextColor(R.color.accent_fc5);
        mTitleBar.setLeftBtnIcon(R.drawable.selector_nav_btn_close);
        String titleName = getIntent().getStringExtra("titleName");
        // A missing, empty or whitespace-only title falls back to the default cloud-drive title.
        if (StringUtils2.isBlank(titleName)) {
            mTitleBar.setTopTitle(R.string.myfile_yunpan);
        } else {
            mTitleBar.setTopTitle(titleName);
        }
        mTitleBar.setRightBtnText(R.string.file_send);

        mTitleBar.setTopLeftClickListener(new KdNormalFileCancelListener(this));
        mTitleBar.setTopRightClickListener(new KdNormalFileConfirmListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK, only request code 20 is handled: its data becomes this screen's result
        // and the screen finishes. Other OK results are dropped, and results that are not OK go to
        // the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When navigateUp returns true, the back press is consumed. The screen finishes with a
        // result only when it returns false.
        if (!fileListPresenter.navigateUp()) {
            fileListPresenter.finishWithResult(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_main_filelist);
        initActionBar(this);

        // The presenter is built after the layout and action bar are in place, and onViewReady is
        // called straight away.
        fileListPresenter = new FileListPresenter(this);
        fileListPresenter.onViewReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fileListPresenter.onViewDestroyed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
    }
}
