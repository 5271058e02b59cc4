/*
 * Row taps in the Wi-Fi selection list are forwarded to the activity, which toggles that item's
 * check.
 */
package com.zenleMex.checkin.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the tapped row view and its position to toggleItemCheck.
 */
class WifiItemClickListener implements AdapterView.OnItemClickListener {

    final MoBileSignSelectWifiActivity activity;

    WifiItemClickListener(MoBileSignSelectWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Parent and id go unused; the position alone identifies the item.
        activity.toggleItemCheck(view, position);
    }
}
