/*
 * Renders the select-company list from the JSON that CompanyListCallback cached, parsing it off
 * the main thread. If nothing usable is cached, it falls back to the activity's
 * requestEnterpriseList. Rendering mirrors the network callback: normal companies first, then
 * disabled ones, with the current user's company preselected.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.AsyncTask;

import com.dornemex.eas.eclite.message.openaccess.ContactListResponse;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import org.json.JSONObject;

import java.util.List;

class CompanyListLoadTask extends AsyncTask<Void, Void, ContactListResponse> {
    final ECSelectCompanyActivity activity;

    CompanyListLoadTask(ECSelectCompanyActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the main thread through onPostExecute; a null response means the cache was empty or
     * could not be parsed.
     */
    protected void renderList(final ContactListResponse response) {
        super.onPostExecute(response);
        if (response != null) {
            // Requires activity.companies to be non-null here, because this path does not create
            // the list.
            activity.companies.clear();
            List<OpenContactModel> normalEnterprises = response.getNormalPersons();
            if (normalEnterprises != null && normalEnterprises.size() > 0) {
                activity.companies.addAll(normalEnterprises);

                CurrentUser user = CurrentUser.get();
                activity.mid = user.open_eid;
                // The name defaults to the first normal company and is then replaced by the user's
                // own company if it is listed; for example, a user in the third company gets the
                // third company's name.
                activity.name = activity.companies.get(0).getName();
                for (OpenContactModel enterprise : normalEnterprises) {
                    if (enterprise.getId().equals(user.open_eid)) {
                        activity.name = enterprise.getName();
                        break;
                    }
                }

                // Disabled companies appended after this index cannot be selected.
                activity.waitingIndex = response.getNormalPersons().size();
            }
            List<OpenContactModel> abandonEnterprises = response.getDisabledPersons();
            if (abandonEnterprises != null && !abandonEnterprises.isEmpty()) {
                activity.companies.addAll(abandonEnterprises);
            }
            for (int i = 0; i < activity.companies.size(); i++) {
                if (activity.companies.get(i).getId().equals(CurrentUser.get().open_eid)) {
                    activity.companyAdapter.setSelectedIndex(i);
                    break;
                }
            }
            activity.companyAdapter.notifyDataSetChanged();
        } else {
            // There was no cache or it failed to parse, so the list is fetched from the server
            // instead.
            activity.requestEnterpriseList();
        }
    }

    @Override
    protected ContactListResponse doInBackground(Void... params) {
        return loadCachedList(params);
    }

    /**
     * Returns null for a blank cache or for any exception during parsing, and the render step
     * treats that as a miss.
     */
    protected ContactListResponse loadCachedList(Void... params) {
        ContactListResponse res = null;
        String cachedCompanies = ShellPreferences.getInstance().getString("switch_company_list");
        try {
            if (!StringUtil.isBlank(cachedCompanies)) {
                res = ContactListResponse.parse(new JSONObject(cachedCompanies));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onPostExecute(ContactListResponse result) {
        renderList(result);
    }


}
