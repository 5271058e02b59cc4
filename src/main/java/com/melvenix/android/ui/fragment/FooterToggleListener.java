/*
 * Each click flips the activity's isActive flag and swaps the footer image. It then gives the
 * adapter either all of contactItems or only the first three, and sets the ListView height by hand
 * so the list fits its rows.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.melvenix.client.R;

// Expands the contact list to all items or collapses it to the first three.
class FooterToggleListener implements View.OnClickListener {
    final UserInfoCallback callback;
    FooterToggleListener(UserInfoCallback callback) {this.callback = callback;}
    @Override
    public void onClick(View view) {
        int i;
        int totalHeight;
        ViewGroup.LayoutParams lp;
        // isActive is set to true at the end of the collapse branch, so a true value means the
        // list is currently collapsed and this branch expands it.
        if (callback.activity.isActive) {
            callback.activity.portraitImage.setImageResource(R.drawable.user_info_close_img);
            callback.activity.contactAdapter.setContacts(callback.activity.contactItems, false);
            totalHeight = 0;
            // Each row is built with no recycled view and measured with measure(0, 0), which
            // passes UNSPECIFIED specs; this gives each row's natural height, and the heights are
            // added up.
            for (i = 0; i < callback.activity.contactAdapter.getCount(); i++) {
                View temp = callback.activity.contactAdapter.getView(i, null, callback.activity.contactListView);
                temp.measure(0, 0);
                totalHeight += temp.getMeasuredHeight();
            }
            lp = callback.activity.contactListView.getLayoutParams();
            // The height is the sum of the rows plus one divider between each pair of rows: 5 rows
            // of 60 px with 2 px dividers give 300 + 2 * 4 = 308.
            lp.height = totalHeight + (callback.activity.contactListView.getDividerHeight() * (callback.activity.contactAdapter.getCount() - 1));
            callback.activity.contactListView.setLayoutParams(lp);
            XTUserInfoFragmentActivity.adjustListHeight(callback.activity.contactListView);
            callback.activity.isActive = false;
            return;
        }
        callback.activity.portraitImage.setImageResource(R.drawable.user_info_open_img);
        // subList(0, 3) needs at least three items; this footer is only attached when contactItems
        // holds more than three.
        callback.activity.contactAdapter.setContacts(callback.activity.contactItems.subList(0, 3), false);
        totalHeight = 0;
        for (i = 0; i < callback.activity.contactAdapter.getCount(); i++) {
            View temp = callback.activity.contactAdapter.getView(i, null, callback.activity.contactListView);
            temp.measure(0, 0);
            totalHeight += temp.getMeasuredHeight();
        }
        lp = callback.activity.contactListView.getLayoutParams();
        lp.height = (callback.activity.contactListView.getDividerHeight() * (callback.activity.contactAdapter.getCount() - 1)) + totalHeight;
        callback.activity.contactListView.setLayoutParams(lp);
        XTUserInfoFragmentActivity.adjustListHeight(callback.activity.contactListView);
        callback.activity.isActive = true;
    }
}
