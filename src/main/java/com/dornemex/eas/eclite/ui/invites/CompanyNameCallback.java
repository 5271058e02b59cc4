/*
 * Handles the company-name response for InvitedElistNoNetwork by adding one OpenContactModel to
 * its enterprises list and refreshing the adapter. On success the name comes from the response. On
 * failure it falls back to the current user's company name, and with no user nothing is added.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.dornemex.eas.eclite.message.openaccess.CompanyNameResponse;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class CompanyNameCallback extends ResultCallback<BaseResponse2> {
    final InvitedElistNoNetwork network;

    CompanyNameCallback(InvitedElistNoNetwork network) {
        super();
        this.network = network;
    }

    public void callback(BaseResponse2 baseResponse2) {
        // Once the activity is finishing, the list and adapter are left untouched.
        if (!network.isFinishing()) {
            if (baseResponse2.isSuccessful()) {
                String companyName = ((CompanyNameResponse) baseResponse2).companyName;
                OpenContactModel contact = new OpenContactModel();
                contact.name = companyName;
                network.enterprises.add(contact);
                network.enterpriseAdapter.notifyDataSetChanged();
            } else if (network.mUser != null) {
                OpenContactModel contact = new OpenContactModel();
                contact.name = network.mUser.companyName;
                network.enterprises.add(contact);
                network.enterpriseAdapter.notifyDataSetChanged();
            }
        }
    }
}
