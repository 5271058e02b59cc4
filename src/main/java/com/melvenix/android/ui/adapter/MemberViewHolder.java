/*
 * Holds the views of a member-style row, looked up once by id from the inflated view so adapters
 * can reuse them across binds. An adapter either builds it and tags the view itself, or calls
 * inflateIfNeeded and then getHolder to fetch it back. A BadgeView attached to the avatar is
 * created for each holder.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.client.R;

public class MemberViewHolder {
    public ImageView avatarView;
    public ImageView vipView;
    public ImageView openView;
    public TextView nameView;
    public TextView departmentView;
    public TextView timeView;
    public TextView countView;
    public ImageView rightIconView;
    public ImageView leftIconView;
    public ImageView partnerView;

    public View infoView;
    public LinearLayout titleLayout;
    public TextView titleView;
    public ImageView dividerView;
    public BadgeView badgeView;

    /**
     * Any id missing from the given layout leaves its field null, since findViewById returns null.
     * The avatar must be present, because the badge is built from its context.
     */
    public MemberViewHolder(View convertView) {
        avatarView = (ImageView)convertView.findViewById(R.id.common_member_item_iv_avatar);
        vipView = (ImageView) convertView.findViewById(R.id.common_member_item_iv_vip);
        openView = (ImageView) convertView.findViewById(R.id.common_member_item_iv_open);
        nameView = (TextView) convertView.findViewById(R.id.common_member_item_tv_name);
        departmentView =(TextView)convertView.findViewById(R.id.common_member_item_tv_department);
        timeView = (TextView)convertView.findViewById(R.id.common_member_item_tv_time);
        countView = (TextView)convertView.findViewById(R.id.common_member_item_tv_count);
        rightIconView = (ImageView) convertView.findViewById(R.id.common_member_item_iv_righticon);
        leftIconView = (ImageView)convertView.findViewById(R.id.common_member_item_iv_lefticon);
        partnerView  = (ImageView)convertView.findViewById(R.id.tip_person_businesspartner);

        infoView = convertView.findViewById(R.id.common_member_info);
        titleLayout = (LinearLayout) convertView.findViewById(R.id.titleLayout);
        titleView = (TextView)convertView.findViewById(R.id.tv_title);
        dividerView = (ImageView) convertView.findViewById(R.id.iv_listview_divider);
        badgeView = new BadgeView(avatarView.getContext(),avatarView);
    }

    /**
     * A recycled view is returned untouched and keeps its existing tag. Only a null view is
     * inflated from common_member_item and tagged with a new holder.
     */
    public static View inflateIfNeeded(Context context, View convertView) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_member_item, null);
            convertView.setTag(new MemberViewHolder(convertView));
        }

        return convertView;
    }

    /**
     * The cast fails unless the view was tagged by this class, through inflateIfNeeded or the
     * constructor plus setTag.
     */
    public static MemberViewHolder getHolder(View convertView) {
        return (MemberViewHolder) convertView.getTag();
    }
}
