/*
 * Launches SearchCommonActivity in multi-select forwarding mode, limited to contacts and groups,
 * by reusing the hosting activity's own intent. Any shared files or text the fragment holds are
 * carried over to the search screen.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.SearchCommonActivity;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

class ForwardingSelectSearchClickListener implements View.OnClickListener {
    final ForwardingSelectFragment fragment;

    ForwardingSelectSearchClickListener(ForwardingSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.mActivity != null) {
            // getIntent returns the activity's current intent, so the class and extras below are
            // set on that same object and its earlier extras travel along.
            Intent intent = fragment.mActivity.getIntent();
            intent.setClass(fragment.mActivity, SearchCommonActivity.class);
            intent.putExtra("forward_multi_mode", true);
            intent.putExtra("BUNDLE_SEARCH_ALL", false);
            intent.putExtra("BUNDLE_SEARCH_CONTACT", true);
            intent.putExtra("BUNDLE_SEARCH_GROUP", true);

            // Paths are added only for a non-empty list and text only when not blank, so in those
            // cases any matching extra already on the reused intent stays as it was.
            if ((fragment.sharedPaths != null) && (fragment.sharedPaths.size() > 0)) {
                intent.putStringArrayListExtra("from_outside_file", fragment.sharedPaths);
            }
            if (!StringUtil.isBlank(fragment.sharedText)) {
                intent.putExtra("from_outside_text", fragment.sharedText);
            }

            fragment.mActivity.startActivity(intent);
            fragment.mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
