/*
 * Binds the views of one app-center list row so callers can fill them directly through the public
 * fields. The constructor looks up every view from the inflated row once. The extra-info and
 * auth-type fields are searched inside their own included sub-layouts rather than the whole row.
 * The holder reads no XML attributes, so only callers writing to these fields decide how the row
 * looks.
 */
package com.zenleMex.checkin.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;

public class AppCenterItemHolder extends ItemHolder {

    public LinearLayout appCenterItem;

    public ImageView logoIcon;

    public TextView nameText;

    public LinearLayout labelLayout;

    public TextView delText;

    public TextView addText;

    public ImageView rightIcon;

    public View headLayout;

    public TextView typeText;

    public View bottomLine;

    public View clickableView;

    public View extraLayout;

    /**
     * 标示app 是否免费
     */
    public View freeText;

    public View boutText;

    public View authLayout;

    public TextView authTypeText;

    public ImageView authTypeIcon;

    public AppCenterItemHolder(Context context, View view) {
        super(context);
        appCenterItem = (LinearLayout) view.findViewById(R.id.app_center_list_item);
        logoIcon = (ImageView) view.findViewById(R.id.app_center_list_item_logo);
        nameText = (TextView) view.findViewById(R.id.app_center_list_item_tv_name);
        labelLayout = (LinearLayout) view.findViewById(R.id.app_center_list_item_label);
        delText = (TextView) view.findViewById(R.id.app_center_list_item_tv_del);
        addText = (TextView) view.findViewById(R.id.app_center_list_item_tv_add);
        rightIcon = (ImageView) view.findViewById(R.id.app_center_list_item_right_icon);
        headLayout = view.findViewById(R.id.ll_head);
        typeText = (TextView) view.findViewById(R.id.tv_type);
        bottomLine = view.findViewById(R.id.bottom_line);
        clickableView = view.findViewById(R.id.view_clickable);

        // extraLayout and authLayout must be present in the row layout. Their children are looked
        // up through them, so a missing container would fail here with a null dereference.
        extraLayout = view.findViewById(R.id.layout_app_extra);
        freeText = extraLayout.findViewById(R.id.tv_free);
        boutText = extraLayout.findViewById(R.id.tv_bout);
        authLayout = view.findViewById(R.id.include_auth_type);
        authTypeText = (TextView) authLayout.findViewById(R.id.tv_auth_type);
        authTypeIcon = (ImageView) authLayout.findViewById(R.id.iv_auth_type);
    }

    /**
     * Left empty, so attributes given to CommonListItem do not change an app-center row.
     */
    @Override
    public void applyAttributes(AttributeSet attrs) {

    }
}
