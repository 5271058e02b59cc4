/*
 * Toggles a person's selection in NavOrgActivity when a member row is tapped, and swaps the row's
 * tick icon to match. Persons in preselectedPersons cannot be toggled. In single-choice mode,
 * selecting someone clears the previous selection and resets the previous row's icon. After every
 * change, refreshFirstTick runs with the two lists.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.ImageView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

class MemberTickToggleAltListener implements View.OnClickListener {
    final NavOrgActivity owner;
    final ImageView tickImage;
    final View itemView;
    final List list;
    final List list1;

    MemberTickToggleAltListener(NavOrgActivity owner, ImageView tickImage, View view, List list, List list1) {
        this.owner = owner;
        this.tickImage = tickImage;
        this.itemView = view;
        this.list = list;
        this.list1 = list1;
    }

    @Override
    public void onClick(View v) {
        PersonDetail detail = (PersonDetail) v.getTag();
        // A preselected person is locked, so a tap on that row changes nothing.
        if (this.owner.preselectedPersons == null || !this.owner.preselectedPersons.contains(detail)) {
            if (this.owner.selectedPersons.contains(detail)) {
                this.owner.selectedPersons.remove(detail);
                this.tickImage.setImageResource(R.drawable.file_img_tick_normal);
            } else {
                // With single choice, if row A is ticked and row B is tapped, A is dropped, A's
                // icon reverts, and B becomes lastCheckedView.
                if (!this.owner.isMultipleChoice) {
                    this.owner.selectedPersons.clear();
                    if (this.owner.lastCheckedView != null) {
                        ((ImageView) this.owner.lastCheckedView.findViewById(R.id.common_member_item_iv_lefticon)).setImageResource(R.drawable.file_img_tick_normal);
                    }
                    this.owner.lastCheckedView = this.itemView;
                }
                this.owner.selectedPersons.add(detail);
                this.tickImage.setImageResource(R.drawable.file_img_tick_down);
            }
            // This runs after both ticking and unticking, so the activity's first tick reflects
            // the new selection.
            this.owner.refreshFirstTick(this.list, this.list1);
        }
    }
}
