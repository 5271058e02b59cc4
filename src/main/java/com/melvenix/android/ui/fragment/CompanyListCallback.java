/*
 * Receives the per-company unread counts, stores them on DrawerContentFragment, saves the raw JSON
 * to shell preferences under "switch_company_list_uncount" and refreshes the drawer list.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.message.EnterpriseUnreadCountResponse;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.emp.shell.prefs.ShellPreferences;

class CompanyListCallback implements ServiceListener {

    final DrawerContentFragment fragment;

    CompanyListCallback(DrawerContentFragment drawerContentFragment) {
        fragment = drawerContentFragment;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void callback(BaseResponse2 response) {

        // The cast requires every response given to this listener to be an
        // EnterpriseUnreadCountResponse; any other type throws ClassCastException.
        EnterpriseUnreadCountResponse unreadResponse = (EnterpriseUnreadCountResponse) response;
        if (unreadResponse.isSuccessful()) {
            // The map is assigned before the null check, so a successful reply without a map
            // clears any earlier map and then updates neither the preference nor the list. An
            // unsuccessful reply leaves everything unchanged.
            fragment.unreadCountMap = unreadResponse.getUnreadMap();
            if (fragment.unreadCountMap != null) {
                ShellPreferences preferences = ShellPreferences.getInstance();
                preferences.putStringAndCommit("switch_company_list_uncount", response.getJsonData().toString());
                fragment.notifyDataSetChanged();
            }

        }

    }
}
