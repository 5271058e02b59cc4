/*
 * On click, applies select-all to the candidate list and then redraws the selected bar from the
 * updated selection.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class CollectionContactRefreshClickListener implements View.OnClickListener {
    final CollectionContactActivity activity;

    CollectionContactRefreshClickListener(CollectionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Order matters: the bar is refreshed after selectedList has been changed.
        activity.applySelectAll(activity.candidateList);
        activity.refreshSelectedBar(activity.selectedList);
    }
}
