/*
 * Runs a colleague search when the search button is tapped. It reads the query from the activity's
 * search field, closes the soft keyboard, empties the activity's resultList when there is one and
 * asks the activity to load results starting from its current pageIndex.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.UiHelper;

class ColleagueSearchButtonListener implements View.OnClickListener {
    final ColleagueSearchFragmentActivity activity;
    ColleagueSearchButtonListener(ColleagueSearchFragmentActivity activity) {this.activity = activity;}
    @Override
    public void onClick(View v) {
        // A blank query does nothing. Earlier results are cleared before the current page is
        // requested.
        if (!CommonUtils.isBlank(activity.searchEdit.getText().toString())) {
            UiHelper.hideSoftInput(activity);
            if (activity.resultList != null) {
                activity.resultList.clear();
            }
            activity.loadPage(activity.pageIndex, 0);
        }
    }
}
