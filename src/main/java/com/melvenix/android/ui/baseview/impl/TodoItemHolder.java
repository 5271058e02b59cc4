package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.SimpleItemView;
import com.melvenix.client.R;

public class TodoItemHolder extends SimpleItemView {
    View detailView;
    TextView dateText;
    ImageView avatarView;
    TextView titleText;
    TextView timeText;
    TextView contentText;
    ImageView unreadIcon;
    TextView statusText;

    /**
     * 待办项的视图持有者
     *
     * @param baseView 基类
     */
    public TodoItemHolder(View baseView) {
        super(baseView);
        // detailView is kept as a plain View, since callers only use it for its Context.
        detailView = baseView.findViewById(R.id.xtchating_item_msg_todo_detail);
        dateText = (TextView) baseView.findViewById(R.id.xtchating_item_msg_todo_tv_msgdate);
        avatarView = (ImageView) baseView.findViewById(R.id.xtchating_item_msg_todo_avatar);
        titleText = (TextView) baseView.findViewById(R.id.xtchating_item_msg_todo_tv_title);
        timeText = (TextView) baseView.findViewById(R.id.xtchating_item_msg_todo_tv_time);
        contentText = (TextView) baseView.findViewById(R.id.xtchating_item_msg_todo_tv_content);
        unreadIcon = (ImageView) baseView.findViewById(R.id.iv_unread);
        statusText = (TextView) baseView.findViewById(R.id.todo_status_text);
    }
}
