/*
 * Handles the notify and delete buttons on a tag row. It acts on the TagItem stored as the view's
 * tag, through the fragment's presenter.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.model.TagItem;
import com.melvenix.android.ui.viewmodel.MarkPresenter;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

class TagActionClickListener implements View.OnClickListener {
    final TagListFragment tagListFragment;

    TagActionClickListener(TagListFragment fragment) {
        this.tagListFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TagItem tag = (TagItem) v.getTag();
        // Nothing happens while lifecycleHelper is unset or the view carries no TagItem; either branch
        // casts lifecycleHelper to MarkPresenter.
        if (tagListFragment.lifecycleHelper != null && tag != null) {
            // The button is told apart by its view id. tag_notice opens the calendar setting and
            // logs "mark_notify", tag_delete removes the mark, and any other id does nothing.
            if (v.getId() == R.id.tag_notice) {
                ((MarkPresenter) tagListFragment.lifecycleHelper).openSetCalendar(tag);
                AnalyticsHelper.logEvent("mark_notify");
            } else if (v.getId() == R.id.tag_delete) {
                ((MarkPresenter) tagListFragment.lifecycleHelper).removeMark(tag);
            }
        }
    }
}
