/*
 * Applies a freshly fetched company list to the select-company screen, with normal companies first
 * and then disabled ones, in the one list that the adapter shows. The response's raw JSON is
 * cached under switch_company_list, and CompanyListLoadTask reads it back on a later load. It also
 * preselects the current user's company and sets the activity's selected id and name.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.message.openaccess.ContactListResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;

import java.util.ArrayList;
import java.util.List;

class CompanyListCallback extends ResultCallback<BaseResponse2> {
    final ECSelectCompanyActivity activity;

    CompanyListCallback(ECSelectCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 res) {
        ContactListResponse response = (ContactListResponse) res;
        if (response.isSuccessful()) {
            // Clearing the list rather than replacing it keeps any other reference to the same
            // list valid.
            if (activity.companies == null) {
                activity.companies = new ArrayList<OpenContactModel>();
            } else {
                activity.companies.clear();
            }
            List<OpenContactModel> normalEnterprises = response.getNormalPersons();
            if (normalEnterprises != null && !normalEnterprises.isEmpty()) {
                activity.companies.addAll(normalEnterprises);

                activity.enterprises.clear();
                activity.enterprises.addAll(normalEnterprises);

                // waitingIndex marks where disabled companies start, and CompanyItemClickListener
                // ignores taps at or after it; it is left unchanged when there are no normal
                // companies.
                activity.waitingIndex = response.getNormalPersons().size();
            }
            List<OpenContactModel> abandonEnterprises = response.getDisabledPersons();
            if (abandonEnterprises != null && !abandonEnterprises.isEmpty()) {
                activity.companies.addAll(abandonEnterprises);
            }
            CurrentUser user = CurrentUser.get();
            // The selected id defaults to the current user's company even if no row matches it.
            activity.mid = user.open_eid;
            if (activity.companies != null) {
                ShellPreferences.getInstance().putString("switch_company_list", res.getJsonData().toString());
                // Picks the first row whose id equals the user's open_eid; if none matches, the
                // adapter's selected index and the name stay as they were.
                for (int i = 0; i < activity.companies.size(); i++) {
                    if (activity.companies.get(i).getId().equals(CurrentUser.get().open_eid)) {
                        activity.companyAdapter.setSelectedIndex(i);
                        activity.name = activity.companies.get(i).getName();
                        break;
                    }
                }
                activity.companyAdapter.notifyDataSetChanged();
            }
        }
    }
}
