/*
 * On click, sends a join-default-company request for the phone number stored as the shell session
 * user name. The request goes through RequestHelper with an error dialog, and the result is passed
 * to EidCallback, which reads this listener's network field to start the connection.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.dornemex.eas.eclite.message.openaccess.EidResponse;
import com.dornemex.eas.eclite.message.openaccess.JoinDefaultCompanyRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.shell.prefs.ShellSession;

class PhoneInviteClickListener implements View.OnClickListener {
    final InvitedElistNoNetwork network;

    PhoneInviteClickListener(InvitedElistNoNetwork network) {
        this.network = network;
    }

    public void onClick(View view) {
        JoinDefaultCompanyRequest request = new JoinDefaultCompanyRequest();
        request.setPhone(ShellSession.getInstance().getUserName());
        RequestHelper.sendWithErrorDialog(network, request, new EidResponse(), new EidCallback(this));
    }
}
