/*
 * Shows how many characters remain for the announcement content, based on the activity's
 * contentMaxLength and written into its countTipsView.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.client.R;

//计数,并颜色表示
class CharCountWatcher implements TextWatcher {

    final AnnouncementEditActivity activity;

    CharCountWatcher(AnnouncementEditActivity activity){
        this.activity=activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null)
            return;
        // For example, with a maximum of 500, 510 characters show "-10" in the caution colour, 480
        // show "20" in the secondary colour, and exactly 500 shows "0".
        int len = s.length();
        if (len > activity.contentMaxLength) {
            activity.countTipsView.setTextColor(activity.getResources().getColor(R.color.caution_fc4));
            int extra = len - activity.contentMaxLength;
            activity.countTipsView.setText("-" + extra);
        } else {
            int count = activity.contentMaxLength - len;
            activity.countTipsView.setTextColor(activity.getResources().getColor(R.color.secondary_fc2));
            activity.countTipsView.setText("" + count);
        }
    }

}
