/*
 * Read-only task detail screen. onCreate reads the serialized "task" extra, looks up the views and
 * hides the attachments block. When a task is present it fills the text views and, if the task has
 * a status id, shows a loading dialog and requests that status with DetailTaskAttachmentsCallback.
 * Without a task the views stay empty and no request is made.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.model.Status;
import com.melvenix.android.model.TaskInfo;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.HighLightTextView;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 任务详情（只读）：内容、创建人、负责人、执行人、完成时间和原动态的附件
 */
public class DetailTaskFragment extends SwipeBackActivity {

    /**
     * Null when the intent has no "task" extra; bindTask and loadAttachments run only after
     * onCreate's null check.
     */
    private TaskInfo task;

    /**
     * The status the task was made from; DetailTaskAttachmentsCallback parses it to show its
     * attachments.
     */
    Status attachHelper;

    /**
     * The attachments block, hidden until the status has attachments.
     */
    View attachsLayout;

    /**
     * The row the attachments are bound into.
     */
    View attachsDetailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_detail);
        task = (TaskInfo) getIntent().getSerializableExtra("task");
        // Runs before the null check, so the attachments block is hidden even when there is no
        // task to show.
        initView();
        if (task != null) {
            bindTask();
            loadAttachments();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.task_detail));
        // INVISIBLE rather than GONE, so the right button keeps its space in the title bar.
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    private HighLightTextView contentView;
    private TextView creatorView;
    private TextView leaderView;
    private TextView executorsView;
    private TextView finishDateView;
    private TextView createDateView;

    private void initView() {
        contentView = (HighLightTextView) findViewById(R.id.task_detail_content);
        creatorView = (TextView) findViewById(R.id.task_detail_creator);
        leaderView = (TextView) findViewById(R.id.task_detail_leader);
        executorsView = (TextView) findViewById(R.id.task_detail_executors);
        finishDateView = (TextView) findViewById(R.id.task_detail_finish_date);
        createDateView = (TextView) findViewById(R.id.task_detail_create_date);
        attachsLayout = findViewById(R.id.task_detail_attachs_layout);
        attachsDetailLayout = findViewById(R.id.task_detail_attachs);
        attachsLayout.setVisibility(View.GONE);
    }

    private void bindTask() {
        // Formats dates with a four-digit year, month, day and a 24-hour time to the minute, using
        // the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        contentView.setText(task.content);
        // A missing creator or leader shows as empty text rather than "null".
        creatorView.setText(task.createUser != null ? task.createUser.screenName : "");
        leaderView.setText(task.leader != null ? task.leader.screenName : "");
        StringBuilder executors = new StringBuilder();
        // Executors without a user are skipped. The separator goes only between names, so users A
        // and B give "A、B", and a single name has no separator.
        for (TaskInfo.TaskExecutor executor : task.executors) {
            if (executor.user == null) {
                continue;
            }
            if (executors.length() > 0) {
                executors.append("、");
            }
            executors.append(executor.user.screenName);
        }
        executorsView.setText(executors.toString());
        // A null date leaves its view empty.
        finishDateView.setText(task.needFinishDate != null ? format.format(task.needFinishDate) : "");
        createDateView.setText(task.createDate != null ? format.format(task.createDate) : "");
    }

    /**
     * A task made from a status shows that status's attachments.
     */
    private void loadAttachments() {
        // With no status id, no dialog is shown and no request is sent, so the attachments block
        // stays hidden.
        if (StringUtils2.isBlank(task.statusId)) {
            return;
        }
        // The dialog is shown before the request is submitted with this activity and a new
        // DetailTaskAttachmentsCallback.
        LoadingDialog.getInstance().show(this, getString(R.string.loading), true, false);
        NetworkManager.getInstance().getDefaultEngine().submit(TimelineApi.getStatus(task.statusId, null), this,
                new DetailTaskAttachmentsCallback(this));
    }
}
