/*
 * Shows one group announcement and, for group managers, a title-bar button to delete it. onCreate
 * sets the layout, reads the group parameters and the announcement from the launching intent, then
 * fills the views; initView reads both, so initArgs has to run first. The progress dialog is
 * created on demand by showProgress, cleared by dismissProgress, and dismissed again in onDestroy.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

public class AnnouncementDetailActivity extends SwipeBackActivity {

    /**
     * Group parameters passed by the caller under this class's name; isManager decides whether the
     * delete button shows.
     */
    AnnouncementParams groupArgs;

    /**
     * Read from the "announcement_detail" extra; initView reads it without a null check, so the
     * caller has to supply it.
     */
    private Announcement announcement;

    private TextView titleView;
    private TextView contentView;
    private TextView publisherView;
    private TextView publishTimeView;
    private ProgressDialog mProgressDialog;

    private void initArgs() {
        groupArgs = getIntent().getParcelableExtra(AnnouncementParams.class.getName());
        announcement = getIntent().getParcelableExtra("announcement_detail");
    }

    /**
     * The dialog's confirm button is handled by DeleteConfirmListener; cancel has no listener.
     */
    final void showDeleteConfirm() {

        DialogUtils.createTwoButtonDialog(this, "",
                "确认要删除该公告?", "取消",
                null, "确定", new DeleteConfirmListener(this));

    }

    private void setTextIfNotEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    private void initView() {

        titleView = (TextView) findViewById(R.id.announcement_title);
        contentView = (TextView) findViewById(R.id.announcement_content);
        publisherView = (TextView) findViewById(R.id.announcement_publisher);
        publishTimeView = (TextView) findViewById(R.id.announcement_publish_time);

        // Lets long announcement text scroll inside its TextView.
        contentView.setMovementMethod(new ScrollingMovementMethod());

        setTextIfNotEmpty(titleView, announcement.getTitle());
        setTextIfNotEmpty(contentView, announcement.getContent());
        setTextIfNotEmpty(publisherView, announcement.getPublisher());
        setTextIfNotEmpty(publishTimeView, announcement.getPublishTime());

        setTitle();
    }

    /**
     * Only managers get the delete button, shown in the caution color; others see no right button.
     */
    private void setTitle() {
        if (groupArgs.isManager()) {
            mTitleBar.setRightBtnStatus(View.VISIBLE);
            mTitleBar.setRightBtnText(getString(R.string.group_announcement_del));
            mTitleBar.setRightBtnTextColor(ContextCompat.getColor(this, R.color.caution_fc4));
        } else {
            mTitleBar.setRightBtnStatus(View.GONE);
        }
    }

    /**
     * 提示框
     */
    public void dismissProgress() {
        // Nulling the field lets the next showProgress create a fresh dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    protected void initTitleBar() {

        super.initTitleBar();

        this.mTitleBar.setTopTitle(getString(R.string.group_announcement_detail));
        this.mTitleBar.setEnabled(true);
        this.mTitleBar.setTopRightClickListener(new DetailCloseClickListener(this));

    }

    public void showProgress(String msg) {
        // While a dialog is open, further calls are ignored, so the first message stays.
        if (mProgressDialog == null) {

            mProgressDialog = DialogUtils.createProgressDialog(this, msg);

            mProgressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_announcement_detail);

        initArgs();

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes a dialog still showing when the activity goes away.
        dismissProgress();
    }

}
