/*
 * Shows a group's profile from the extras it was opened with. The name, description and bulletin
 * are set as text, and the avatar is loaded from its URL. The extras are captured before the base
 * onCreate runs, then the layout is set and initView fills it. A tap on the members row goes to
 * GroupDetailsMembersClickListener.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;

/**
 * 群组资料：头像、名称、简介、公告，以及进入群成员列表
 */
public class GroupDetailsFragmentActivity extends SwipeBackActivity {

    /**
     * The extras this screen was opened with (GroupId, GroupName, GroupAvatarUrl,
     * GroupDescription, GroupBulletin); the member list gets the same bundle.
     */
    Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opened without extras, an empty bundle is used, so each getString below returns null
        // instead of failing on a null bundle.
        mBundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_details);
        initView();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.group_details));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    private void initView() {
        ImageView avatarView = (ImageView) findViewById(R.id.group_details_avatar);
        TextView nameView = (TextView) findViewById(R.id.group_details_name);
        TextView descriptionView = (TextView) findViewById(R.id.group_details_description);
        TextView bulletinView = (TextView) findViewById(R.id.group_details_bulletin);

        nameView.setText(mBundle.getString("GroupName"));
        descriptionView.setText(mBundle.getString("GroupDescription"));
        bulletinView.setText(mBundle.getString("GroupBulletin"));
        // The default userpic drawable is passed to the loader as the image for the avatar view.
        ImageLoaderUtils.display((android.app.Activity) this, mBundle.getString("GroupAvatarUrl"), avatarView,
                R.drawable.common_img_userpic_normal);

        // The listener gets this activity, which gives it access to mBundle for opening the member
        // list.
        findViewById(R.id.group_details_members).setOnClickListener(new GroupDetailsMembersClickListener(this));
    }
}
