/*
 * Opens the common search screen from NewMsgFragment with a search limit of 3, logging an
 * analytics event first.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.SearchCommonActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

/**
 * 搜索框点击事件
 */
class SearchClickListener implements View.OnClickListener {
    final NewMsgFragment fragment;

    SearchClickListener(NewMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        AnalyticsHelper.logEvent(fragment.mActivity, "session_search");
        Intent i = new Intent();
        i.setClass(fragment.mActivity, SearchCommonActivity.class);
        i.putExtra("BUNDLE_SEARCH_LIMITCOUNT", 3);
        fragment.startActivity(i);
        // The fade pair is applied right after startActivity, so it replaces the default
        // transition for that launch.
        fragment.mActivity.overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }

}
