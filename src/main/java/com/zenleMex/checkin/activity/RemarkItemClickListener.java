/*
 * Makes the visit-type list on the add-remark screen a single choice that can be cleared. A tap
 * toggles the tapped item's check and unchecks every other item, then the adapter is redrawn.
 */
package com.zenleMex.checkin.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.ClockInItem;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

import java.util.HashMap;

class RemarkItemClickListener implements AdapterView.OnItemClickListener {


    final MobileSignAddRemarkActivity activity;

    RemarkItemClickListener(MobileSignAddRemarkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i,
                            long l) {
        int j;
        // Example: with items 0–2 and item 1 checked, tapping 1 leaves none checked, while tapping
        // 2 checks 2 and unchecks 1.
        for (j = 0; j < activity.visitTypes.size(); j++) {
            ClockInItem clockinitem = (ClockInItem) activity.visitTypes.get(j);
            if (i == j) {
                boolean flag;
                HashMap hashmap;
                // The tapped item flips from its current state, so a second tap on the same row
                // clears it.
                if (!clockinitem.isCheck()) {
                    flag = true;
                } else {
                    flag = false;
                }
                clockinitem.setIsCheck(flag);
                hashmap = new HashMap();
                String s = clockinitem.getTitle();
                String s1;
                if (clockinitem.isCheck()) {
                    s1 = DeviceInfo.getAppString(R.string.choose);
                } else {
                    s1 = DeviceInfo.getAppString(R.string.cancel);
                }
                hashmap.put(s, s1);
            } else {
                clockinitem.setIsCheck(false);
            }
        }

        // A single notify after the loop refreshes every row changed in it.
        activity.visitAdapter.notifyDataSetChanged();
    }
}
