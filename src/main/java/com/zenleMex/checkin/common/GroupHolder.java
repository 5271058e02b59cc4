/*
 * Holds the views of a group conversation row, found once in the constructor so callers can bind
 * data. The avatar gets a BadgeView stored in the shared base-class field. applyAttributes is
 * empty, so XML attributes set on CommonListItem have no effect on group rows.
 */
package com.zenleMex.checkin.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.client.R;

/**
 * 群组列表item
 */
public class GroupHolder extends ItemHolder {

    /**
     * Duplicates the base class's mContext, since both receive the same constructor argument.
     */
    private Context context;


    private TextView groupNameText;

    private TextView lastMsgText;

    private TextView timeText;

    private TextView unreadCountText;

    private ImageView avatarView;

    private ImageView relationIcon;

    private ImageView topAvatarIcon;

    private ImageView leftIcon;

    private TextView leftTipsText;

    private View msgLayout;

    private TextView groupClassText;

    public GroupHolder(Context context, View view) {
        super(context);
        this.context = context;
        groupNameText = (TextView) view.findViewById(R.id.group_name);
        lastMsgText = (TextView) view.findViewById(R.id.last_msg);
        timeText = (TextView) view.findViewById(R.id.time);
        unreadCountText = (TextView) view.findViewById(R.id.un_read_msg_count);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        relationIcon = (ImageView) view.findViewById(R.id.relation__bottom_icon);
        topAvatarIcon = (ImageView) view.findViewById(R.id.common_item_withavatar_iv_top);
        leftIcon = (ImageView) view.findViewById(R.id.common_item_withavatar_leftIcon);
        leftTipsText = (TextView) view.findViewById(R.id.common_item_withavatar_tv_left_tips);
        msgLayout = view.findViewById(R.id.msg_layout);
        // avatarView must be found before this line, because the badge is built around it and
        // would fail on a missing avatar.
        badgeView = new BadgeView(avatarView.getContext(), avatarView);
        groupClassText = (TextView) view.findViewById(R.id.group_class_consumer);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {
    }
}
