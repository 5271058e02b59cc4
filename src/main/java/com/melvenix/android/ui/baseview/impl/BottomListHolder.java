/*
 * Holds the four views of one bottom-list row. They are looked up by id once, in the constructor,
 * so BottomListItemBinder can fill them on every bind without searching the layout again.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.SimpleItemView;
import com.melvenix.client.R;

/**
 * <p>
 * 底部列表的视图持有者
 */
public class BottomListHolder extends SimpleItemView {
    ImageView avatarView;
    TextView authorText;
    TextView timeText;
    LinearLayout detailsLayout;

    public BottomListHolder(View baseView) {
        super(baseView);
        // If an id is missing from the layout, its field stays null and the later bind fails when
        // it touches that view.
        avatarView = (ImageView) baseView.findViewById(R.id.timeline_body_bottom_list_item_iv_avatar);
        authorText = (TextView) baseView.findViewById(R.id.timeline_body_bottom_list_item_tv_author);
        timeText = (TextView) baseView.findViewById(R.id.timeline_body_bottom_list_item_tv_time);
        detailsLayout = (LinearLayout) baseView.findViewById(R.id.timeline_body_bottom_list_item_ll_details);
    }
}
