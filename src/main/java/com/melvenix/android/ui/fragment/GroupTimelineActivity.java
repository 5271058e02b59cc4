/*
 * Hosts one group's timeline. The group id, name and image URL come from the intent, and a
 * TimeLineFragment for that group fills the group_timeline container. The title shows the group
 * name, or a generic title if none was passed. The right button handles posting through
 * GroupTimelinePostClickListener.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;

/**
 * 群组动态：一个群的动态列表，标题栏右侧发新动态
 */
public class GroupTimelineActivity extends SwipeBackActivity {

    String mGroupId;
    String mGroupName;
    String mGroupImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are read from the intent before the base onCreate and before the title bar
        // uses mGroupName.
        readIntent(getIntent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_group_timeline);
        // The tab row of the timeline screen is not used for a single group.
        findViewById(R.id.timeline_layout).setVisibility(View.GONE);

        // A missing IfNeedRefresh extra counts as false, and the value is passed on to the
        // fragment unchanged.
        boolean ifNeedRefresh = getIntent().getBooleanExtra("IfNeedRefresh", false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.group_timeline, TimeLineFragment.newGroupInstance(mGroupId, ifNeedRefresh));
        // The commit goes through even after the activity's state is saved, at the cost that this
        // fragment change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void readIntent(Intent intent) {
        mGroupId = intent.getStringExtra("GroupId");
        mGroupName = intent.getStringExtra("GroupName");
        mGroupImgUrl = intent.getStringExtra("groupImgUrl");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Without a GroupName extra, the title falls back to the group_title string.
        mTitleBar.setTopTitle(mGroupName != null ? mGroupName : getString(R.string.group_title));
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_edit);
        mTitleBar.setRightBtnStatus(View.VISIBLE);
        mTitleBar.setTopRightClickListener(new GroupTimelinePostClickListener(this));
    }
}
