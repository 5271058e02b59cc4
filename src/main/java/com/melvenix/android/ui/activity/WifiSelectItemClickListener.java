/*
 * Passes each list-row click, with the row view and its position, to the activity's
 * toggleWifiChecked; the parent and id are not used.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class WifiSelectItemClickListener implements AdapterView.OnItemClickListener {

    final MoBileSignSelectWifiActivity activity;

    WifiSelectItemClickListener(MoBileSignSelectWifiActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.toggleWifiChecked(view, position);
    }
}
