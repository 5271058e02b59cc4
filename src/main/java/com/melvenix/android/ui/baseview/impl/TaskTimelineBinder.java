/*
 * Binds a task-type timeline message into a row: executors and deadline text, a sharing-scope
 * line, and a details area that opens the task. The scope depends on the task's visibility and on
 * whether the message belongs to a group. The details area is shown and made clickable only for
 * the message author or for a listed executor. initViews creates the TaskViewHolder that each
 * bindItem call fills.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.view.View;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.Status;
import com.melvenix.android.ui.baseview.BaseView;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;

/**
 * <p>
 * 任务时间轴类型的项绑定
 */
public class TaskTimelineBinder extends BaseView<Status, TaskViewHolder> {


    /**
     * 任务时间轴类型的项绑定构造函数
     *
     * @param context   上下文
     * @param baseView  基类
     * @param viewResId 每项内容展示的view的id
     */
    public TaskTimelineBinder(Context context, View baseView, int viewResId) {
        super(context, baseView, viewResId);
    }

    @Override
    public void initViews(View baseView) {
        holder.itemHolder = new TaskViewHolder(baseView);
    }

    public View bindItem(Status data) {

        holder.itemHolder.executorsText.setText(context.getString(R.string.timeline_item_task_executors,
                data.msgExtra.properties.userName));
        holder.itemHolder.deadlineText.setText(context.getString(R.string.timeline_item_task_deadline,
                data.msgExtra.properties.needFinishDate));

        // Defaults to the private text; only the visibility value network changes it, to the group
        // name for group messages or to the hall text otherwise.
        String shareName = context.getString(R.string.timeline_item_task_share_private);
        String visibility = data.msgExtra.properties.visibility;

        if ("network".equals(visibility)) {
            boolean isGroupMessage = !StringUtils3.isEmpty(data.groupId);
            if (isGroupMessage) {
                shareName = data.groupName;
            } else {
                shareName = context.getString(R.string.timeline_item_task_share_hall);
            }
        }
        holder.itemHolder.shareText.setText(context.getString(R.string.timeline_item_task_share,
                shareName));

        // Read once per bind and compared with both the author id and the executor list.
        final String currentUserId = UserPrefs.getUser().id;

        // Details show only for the author, or when the executors' userId text lists the
        // current id. The id must equal one listed id exactly.
        if (data.user.id.equals(currentUserId) || containsId(data.msgExtra.properties.userId, currentUserId)) {
            holder.itemHolder.detailsLayout.setVisibility(View.VISIBLE);
            holder.itemHolder.detailsLayout.setOnClickListener(new TaskOpenClickListener(this, data));
        } else {
            holder.itemHolder.detailsLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Splits ids on runs of whitespace, commas, semicolons and pipes and compares each piece
     * exactly: "u1, u2;u3" yields u1, u2 and u3, so u2 matches but u or u12 does not. A leading
     * separator yields an empty first piece, and ids must not be null.
     */
    private static boolean containsId(String ids, String id) {
        for (String part : ids.split("[\\s,;|]+")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }
}
