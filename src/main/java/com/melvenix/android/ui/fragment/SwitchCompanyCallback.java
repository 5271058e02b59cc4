/*
 * Result handler that casts the response to ContactListResponse and, only when it reports success,
 * stores the response's JSON text under the switch_company_list preference key with an immediate
 * commit; failures are ignored.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.message.openaccess.ContactListResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.shell.prefs.ShellPreferences;

class SwitchCompanyCallback extends ResultCallback<BaseResponse2> {
    final MeFragment outer;

    SwitchCompanyCallback(MeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void callback(BaseResponse2 result) {
        ContactListResponse companyResp = (ContactListResponse) result;
        if (companyResp.isSuccessful()) {
            ShellPreferences.getInstance().putStringAndCommit("switch_company_list", result.getJsonData().toString());
        }
    }
}
