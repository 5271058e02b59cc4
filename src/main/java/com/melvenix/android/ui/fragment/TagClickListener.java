/*
 * Opens the tag list screen from NewMsgFragment's activity, then sets the analytics user
 * identifier to mark_count.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.ui.activity.TagListActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class TagClickListener implements View.OnClickListener {
    final NewMsgFragment fragment;

    TagClickListener(NewMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivitySimple(fragment.getActivity(),
                TagListActivity.class);
        AnalyticsHelper.setUserIdentifier("mark_count");
    }
}
