/*
 * Shows the hot-topic list by hiding timeline_layout and placing a UserInfoTopicFragment, flagged
 * with TOPIC_HOT set to true, into group_timeline.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.UserInfoTopicFragment;
import com.melvenix.client.R;

public class TopicRecentlyActivity extends SwipeBackActivity {

    private LinearLayout timelineLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_group_timeline);
        // Called explicitly here to set the hot_topic title and hide the right button before the
        // fragment is shown.
        initTitleBar();
        timelineLayout = (LinearLayout) findViewById(R.id.timeline_layout);
        timelineLayout.setVisibility(View.GONE);
        showHotTopicFragment();
    }

    public void showHotTopicFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new UserInfoTopicFragment();
        fragmentTransaction.replace(R.id.group_timeline, fragment);
        Bundle extras = new Bundle();
        extras.putBoolean("TOPIC_HOT", true);
        // Arguments are set before commit, while the fragment is not yet added; setArguments on a
        // fragment whose state is already saved throws.
        fragment.setArguments(extras);
        fragmentTransaction.commit();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.hot_topic));
        // INVISIBLE hides the button but keeps its space in the title bar.
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }
}
