/*
 * Caps a timeline item's content text at currentMaxLines just before drawing, once layout has
 * counted its lines, and shows the expand label only when the full text is longer.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.view.ViewTreeObserver;

class LineLimitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final TimelineItemView owner;

	LineLimitPreDrawListener(TimelineItemView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreDraw() {
		// expanded marks the work as done: bindView clears it and the first pass sets it. For
		// example, 8 lines with a limit of 5 shows the label.
		if (!owner.holder.viewHolder.expanded) {
			owner.holder.viewHolder.maxLines = owner.holder.viewHolder.contentText
					.getLineCount();
			owner.holder.viewHolder.contentText
					.setMaxLines(owner.holder.viewHolder.currentMaxLines);
			owner.holder.viewHolder.visibleLines = owner.holder.viewHolder.currentMaxLines;
			owner.holder.viewHolder.expanded = true;
			if (owner.holder.viewHolder.maxLines <= owner.holder.viewHolder.currentMaxLines) {
				owner.holder.viewHolder.expandText.setVisibility(View.GONE);
			} else {
				owner.holder.viewHolder.expandText.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}
}
