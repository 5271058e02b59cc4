/*
 * Opens FunctionWizardActivity from the about screen with the extra "IfByUser" set to true, then
 * logs an analytics event. The drawer menu opens the same activity with no bundle, so only this
 * launch carries the extra.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.activity.FunctionWizardActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class IntroductionClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    IntroductionClickListener(AboutFragment aboutFragment) {
        fragment = aboutFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bun = new Bundle();
        bun.putBoolean("IfByUser", true);
        ActivityNavigator.startActivityWithBundle(fragment, FunctionWizardActivity.class, bun);
        AnalyticsHelper.logEvent(fragment,"settings_newversionintroduction_open");
    }
}
