/*
 * Shows the load_data_failed string as a short toast, with the response's error text filled in;
 * the group list callback posts it to the list view.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class GroupListErrorRunnable implements Runnable {
    final GroupListCallback listener;
    final GroupListResult response;

    GroupListErrorRunnable(GroupListCallback listener, GroupListResult response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        AppUtils.showShortToast(listener.owner.activity.
                getResources().getString(R.string.load_data_failed, response.getError()));
    }
}
