/*
 * Reports a tap on a link row's content to the section adapter's itemClickListener2 with the row
 * position and section config captured at bind. The listener is read at tap time, and nothing
 * happens while it is unset.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.emotion.section.EmotionSectionConfig;

class SectionItemClickListener implements View.OnClickListener {
    final AppSectionAdapter owner;
    final int position;
    final EmotionSectionConfig item;

    SectionItemClickListener(AppSectionAdapter adapter, int position2, EmotionSectionConfig item2) {
        owner = adapter;
        position = position2;
        item = item2;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemClickListener2 != null) {
            owner.itemClickListener2.onSectionItemClick(position, item);
        }
    }
}
