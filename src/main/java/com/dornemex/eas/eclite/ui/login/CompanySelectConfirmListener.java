/*
 * Confirms the chosen company, acting on how the screen was opened. From settings it switches the
 * current company unless the choice equals the stored one. From the xtlogin flow it returns the
 * choice to the caller. Otherwise it asks the activity's handler to save the session and connect.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.emp.shell.prefs.ShellPreferences;

class CompanySelectConfirmListener implements View.OnClickListener {
    final ECSelectCompanyActivity activity;

    CompanySelectConfirmListener(ECSelectCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fromSetting) {
            String company = ShellPreferences.getInstance().getString("switch_company_current");
            // The stored value is the user open id joined to the company id, so the same join is
            // compared; a match means nothing changed and the screen just closes.
            if ((AppGlobals.userOpenId + activity.mid).equals(company)) {
                activity.finish();
                return;
            }
            ActivityNavigator.refreshPublicInfo(activity, activity.mid);
            // 上报网络切换事件
            AnalyticsHelper.logEvent(activity, "band_switch_open");
            HomeMainFragmentActivity.finishMainActivity();
        } else {
            if ("xtlogin".equals(activity.loginName)) {
                Intent data = new Intent();
                // The caller reads the chosen id and name from these two extras.
                data.putExtra("login_eid_3gno", activity.mid);
                data.putExtra("login_eid_da", activity.name);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();

            } else {
                activity.mHandler.obtainMessage(17).sendToTarget();
            }
        }
    }
}
