/*
 * Click handler that reads the PersonDetail stored as the clicked view's tag and opens the person
 * info screen for a result with request code 1; a view without a tag does nothing beyond the
 * analytics call.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.model.PersonDetail;

class TagItemClickListener implements View.OnClickListener {
    final NavOrgActivity activity;

    TagItemClickListener(NavOrgActivity navOrgActivity) {
        this.activity = navOrgActivity;
    }

    @Override
    public void onClick(View view) {
        // This runs before the tag check, so it happens on every click, even one with no person
        // attached.
        AnalyticsHelper.setUserIdentifier("personal_info_count");
        PersonDetail personDetail = (PersonDetail) view.getTag();
        if (personDetail != null) {
            ActivityNavigator.openPersonInfoForResult(this.activity, personDetail, 1);
        }
    }
}
