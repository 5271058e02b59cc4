/*
 * Toggles one Wi-Fi row's check mark, keeping the state in the clicked view's tag and copying it
 * into the item's type field.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.model.WifiInfo2;
import com.melvenix.client.R;

class WifiCheckToggleListener implements View.OnClickListener {

    final MoBileSignSelectWifiActivity.WifiAdapter adapter;
    final WifiInfo2 item;
    
    WifiCheckToggleListener(MoBileSignSelectWifiActivity.WifiAdapter adapter, WifiInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The view's tag holds the current checked state
        Object petObject = v.getTag();
        // A view with no tag yet counts as unchecked.
        boolean isSelected = false;
        if (petObject != null) {
            isSelected = ((Boolean) petObject).booleanValue();
        }
        // Unchecked before the click gives type 0 and checked gives type 1. The drawable and tag
        // then flip, so one click on an untagged view leaves type 0, shows file_img_tick_down and
        // sets the tag to true.
        if (!isSelected) {
            item.type = 0;
        } else {
            item.type = 1;
        }
        ImageView checkImg = (ImageView) v;
        checkImg.setImageResource(isSelected ? R.drawable.file_img_tick_normal
                : R.drawable.file_img_tick_down);
        v.setTag(!isSelected);
    }

}
