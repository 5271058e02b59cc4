/*
 * Makes the visit type list act as a single choice that can be cleared. Tapping a row toggles its
 * check mark and unchecks every other row, and then the adapter redraws.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.ClockInItem;

import java.util.HashMap;
import java.util.Map;

class RemarkOptionClickListener implements AdapterView.OnItemClickListener {
    final MobileSignAddRemarkActivity activity;

    RemarkOptionClickListener(MobileSignAddRemarkActivity mobileSignAddRemarkActivity) {
        this.activity = mobileSignAddRemarkActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        for (int i = 0; i < this.activity.visitTypes.size(); i++) {
            ClockInItem clockInsItem = (ClockInItem) this.activity.visitTypes.get(i);
            if (position == i) {
                // Because this toggles, tapping a checked row leaves no row checked: if row 2 is
                // checked and row 2 is tapped, every row ends unchecked.
                clockInsItem.setIsCheck(!clockInsItem.isCheck());
                Map<String, String> maps = new HashMap<>();
                maps.put(clockInsItem.getTitle(), clockInsItem.isCheck() ? "\u9009\u4e2d" : "\u53d6\u6d88");
            } else {
                clockInsItem.setIsCheck(false);
            }
        }
        this.activity.visitAdapter.notifyDataSetChanged();
    }
}
