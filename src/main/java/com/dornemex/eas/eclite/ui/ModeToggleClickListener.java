/*
 * Back-style click handler for the org screen that chooses one of two back paths:
 * onBackPressedDetail when AppSettings.alwaysEnabled() holds or partnerType is 1, and
 * onBackPressedOrg otherwise. OrgPathSelectListener uses the same test to pick which pending list
 * to trim.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.settings.AppSettings;

class ModeToggleClickListener implements View.OnClickListener {
    final NavOrgActivity activity;

    ModeToggleClickListener(NavOrgActivity navOrgActivity) {
        this.activity = navOrgActivity;
    }

    @Override
    public void onClick(View view) {
        if (AppSettings.alwaysEnabled() || this.activity.partnerType == 1) {
            this.activity.onBackPressedDetail();
        } else {
            this.activity.onBackPressedOrg();
        }
    }
}
