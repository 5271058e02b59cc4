package com.zenleMex.checkin.activity;

import android.view.View;
import android.widget.ImageView;

import com.zenleMex.checkin.attendance.WifiInfo2;
import com.melvenix.client.R;

/**
 * Toggles one Wi-Fi item from its check icon. The icon's tag holds the state shown (a missing tag
 * counts as unchecked) and item.type follows it: 0 checked, 1 unchecked.
 */
class WifiCheckToggleListener implements View.OnClickListener {

    final MoBileSignSelectWifiActivity.WifiListAdapter adapter;
    final WifiInfo2 item;

    WifiCheckToggleListener(MoBileSignSelectWifiActivity.WifiListAdapter adapter, WifiInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        boolean checked = tag != null && (Boolean) tag;
        item.type = checked ? 1 : 0;
        ((ImageView) v).setImageResource(checked ? R.drawable.common_select_uncheck
                : R.drawable.common_select_check);
        v.setTag(!checked);
    }
}
