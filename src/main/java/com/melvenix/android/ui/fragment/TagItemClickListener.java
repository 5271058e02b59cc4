package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.model.TagItem;
import com.melvenix.android.ui.viewmodel.MarkPresenter;

/**
 * A tap on a mark row opens the mark; TagCursorAdapter keeps the row's TagItem in the view's tag.
 */
class TagItemClickListener implements View.OnClickListener {
    final TagListFragment fragment;

    TagItemClickListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Nothing opens before initData has created the presenter.
        if (tag instanceof TagItem && fragment.lifecycleHelper instanceof MarkPresenter) {
            ((MarkPresenter) fragment.lifecycleHelper).openMarkItem(fragment.listView.getPositionForView(v), (TagItem) tag);
        }
    }
}
