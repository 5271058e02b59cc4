/*
 * Expands or collapses the contact list when the "more" button is tapped. The icon is chosen from
 * the state before the tap, then isOpen is inverted and the list is rebuilt.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.melvenix.client.R;

class MoreButtonClickListener implements View.OnClickListener {

    final XTUserInfoFragmentActivity activity;

    MoreButtonClickListener(XTUserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ImageView imageView = ((ImageView) v
                .findViewById(R.id.list_bottom_btn_more));
        if (activity.isOpen) {
            imageView.setImageResource(R.drawable.user_info_open_img);

        } else {
            imageView.setImageResource(R.drawable.user_info_close_img);
        }
        activity.isOpen = !activity.isOpen;

        // The list gets the negation of the new isOpen, which is the old value. Tracing a tap from
        // isOpen false: the close icon is set, isOpen becomes true, and false is passed.
        activity.showContactItems(activity.readOnly, activity.departmentInfos, !activity.isOpen);
    }
}
