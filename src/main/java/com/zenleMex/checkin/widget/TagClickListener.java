/*
 * Toggles a tag's selection on click: clicking the checked tag clears the selection, and clicking
 * any other tag selects it by the index stored as the view's tag. The optional listener then hears
 * which tag changed and whether it was added.
 */
package com.zenleMex.checkin.widget;

import android.view.View;

class TagClickListener implements View.OnClickListener {

    final CheckinFeedbackTagsView owner;
    final String tagText;

    TagClickListener(CheckinFeedbackTagsView owner, String tagText) {
        this.owner = owner;
        this.tagText = tagText;
    }

    @Override
    public void onClick(View v) {
        CheckinFeedbackTagsView.TagView tagView = (CheckinFeedbackTagsView.TagView) v;
        if (tagView.isChecked) {
            owner.setSelectedIndex(-1);
            if (owner.tagChangeListener != null) {
                owner.tagChangeListener.onTagChanged(owner, tagText, false);
            }
        } else {
            int index = (Integer) v.getTag();
            owner.setSelectedIndex(index);
            if (owner.tagChangeListener != null) {
                owner.tagChangeListener.onTagChanged(owner, tagText, true);
            }
        }
    }

}
