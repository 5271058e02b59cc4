/*
 * Handles the server's reply to a department change made on the settings screen. On success it
 * puts the new department in the on-screen text, the user prefs, the current user, the shell
 * preferences and the cached person record, then shows a toast and logs an analytics event. On
 * failure, or while the fragment is finishing, it does nothing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.shell.prefs.ShellPreferences;

class DepartmentUpdateCallback extends ResultCallback<BaseResponse2> {
    final SettingFragment fragment;
    final String department;
    final String orgId;

    DepartmentUpdateCallback(SettingFragment fragment, String department, String orgId) {
        this.fragment = fragment;
        this.department = department;
        this.orgId = orgId;
    }

    @Override
    public void callback(BaseResponse2 rt) {
        // A failed reply or a finishing fragment skips every update, the toast and the analytics
        // event.
        if (!fragment.isFinishing() && rt.isSuccessful()) {
            fragment.departmentText.setText(department);
            UserPrefs.setDepartment(department);
            CurrentUser.get().setDepartment(department);

            // A blank orgId keeps the current user's existing org id instead of clearing it.
            if (!StringUtils2.isBlank(orgId)) {
                CurrentUser.get().setOrgId(orgId);
            }

            ShellPreferences.getInstance().putStringAndCommit(
                    "xt_me_department", department);
            // The cached person is looked up by the current user's id; if none is cached, only the
            // other stores change.
            PersonDetail me = Cache.getPersonDetail(CurrentUser.get().id);

            if (me != null) {
                me.department = department;
                Cache.updatePerson(me);
            }

            ToastUtils.showToast(fragment, fragment.getResources().getString(
                    R.string.modify_sector_success));
            AnalyticsHelper.logEvent(fragment, "settings_personal_department_ok");
        }
    }
}
