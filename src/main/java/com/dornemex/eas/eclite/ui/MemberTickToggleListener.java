/*
 * Toggles a person in NavOrgActivity's selectedPersons when a member row is tapped, and keeps the
 * row's tick icon in step. A person in preselectedPersons cannot be changed. In single-choice
 * mode, a new pick replaces the old one, including the old row's icon. Each change ends by calling
 * refreshFirstTick.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.ImageView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

class MemberTickToggleListener implements View.OnClickListener {
    final NavOrgActivity owner;
    final ImageView tickImage;
    final View itemView;
    final List list;
    final List list1;

    MemberTickToggleListener(NavOrgActivity owner, ImageView tickImage, View view, List list, List list1) {
        this.owner = owner;
        this.tickImage = tickImage;
        this.itemView = view;
        this.list = list;
        this.list1 = list1;
    }

    @Override
    public void onClick(View v) {
        PersonDetail detail = (PersonDetail) v.getTag();
        // If the preselected list is null, every person can be toggled; otherwise listed persons
        // are left alone.
        if (this.owner.preselectedPersons == null || !this.owner.preselectedPersons.contains(detail)) {
            if (this.owner.selectedPersons.contains(detail)) {
                this.owner.selectedPersons.remove(detail);
                this.tickImage.setImageResource(R.drawable.file_img_tick_normal);
            } else {
                // Only in single choice is the previous pick cleared; multiple choice simply adds
                // to the set.
                if (!this.owner.isMultipleChoice) {
                    this.owner.selectedPersons.clear();
                    if (this.owner.lastCheckedView != null) {
                        ((ImageView) this.owner.lastCheckedView.findViewById(R.id.common_member_item_iv_lefticon)).setImageResource(R.drawable.file_img_tick_normal);
                    }
                    // This row is remembered so the next single-choice pick can reset its icon.
                    this.owner.lastCheckedView = this.itemView;
                }
                this.owner.selectedPersons.add(detail);
                this.tickImage.setImageResource(R.drawable.file_img_tick_down);
            }
            // The lists captured at construction are passed along so the activity can recompute
            // its first tick.
            this.owner.refreshFirstTick(this.list, this.list1);
        }
    }
}
