package com.melvenix.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melvenix.android.config.AppSession;

/**
 * Reloads the colleague lists when the recent contacts change, and when the network comes back.
 */
class ContactChangeReceiver extends BroadcastReceiver {
    final XTColleagueFragment fragment;

    ContactChangeReceiver(XTColleagueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.dornemex.xt.recent_contacts".equals(action)) {
            fragment.loadContacts();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // A lost connection leaves the lists as they are.
            if (AppSession.isNetworkAvailable()) {
                fragment.loadContacts();
            }
        }
    }
}
