/*
 * Acts on the item chosen from the mark's more menu. The calendar item opens SetCalendarActivity
 * with the mark in a bundle, and the delete item removes the mark. Each branch logs a
 * mark_detail_more analytics event with its own label.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

class TagDetailsMenuClickListener implements DialogInterface.OnClickListener {
    final TagDetailsMoreClickListener parent;
    final String[] items;

    TagDetailsMenuClickListener(TagDetailsMoreClickListener parent2, String[] items2) {
        this.parent = parent2;
        this.items = items2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Matching by label text lets one handler serve both menu arrays the more button chooses
        // between. A label that matches neither resource does nothing.
        String cmd = this.items[which];
        if (cmd.equals(this.parent.activity.getString(R.string.mark_menu_set_calendar))) {
            Bundle bundle = new Bundle();
            // The mark travels under the key bundle_key_markinfo, which the receiving screen must
            // read with the same key.
            bundle.putSerializable("bundle_key_markinfo", this.parent.activity.markInfo);
            ActivityNavigator.startActivityWithBundle(this.parent.activity, SetCalendarActivity.class, bundle);
            AnalyticsHelper.logEventWithLabel(this.parent.activity, "mark_detail_more", "alarm");
        } else if (cmd.equals(this.parent.activity.getString(R.string.mark_menu_delete))) {
            if (this.parent.activity.markModel != null) {
                // The activity finishes before removeMark runs, and that call still receives the
                // activity. The analytics event is logged even when markModel is null.
                this.parent.activity.finish();
                this.parent.activity.markModel.removeMark(this.parent.activity, this.parent.activity.markInfo);
            }
            AnalyticsHelper.logEventWithLabel(this.parent.activity, "mark_detail_more", "detele");
        }
    }
}
