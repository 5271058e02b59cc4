/*
 * Reuses the TopDownListView behaviour with three inbox items instead of four. It overrides
 * initItems to replace the count and the text and icon arrays before the parent binds the buttons.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melvenix.client.R;

public class TopInBoxDownListView extends TopDownListView {

    public TopInBoxDownListView(Context context) {
        super(context);
    }

    public TopInBoxDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the parent constructor, so it must not rely on fields of this subclass; setting
     * size to 3 leaves the fourth button unbound.
     */
    @Override
    protected void initItems() {
        super.initItems();
        size = 3;
        textIds = new int[]{R.string.inbox_type_inbox, R.string.inbox_type_mention, R.string.inbox_type_comment};

        normalIconIds = new int[]{R.drawable.inbox_list_inbox_normal, R.drawable.inbox_list_mention_normal, R.drawable.inbox_list_comment_normal};
        downIconIds = new int[]{R.drawable.inbox_list_inbox_down, R.drawable.inbox_list_mention_down, R.drawable.inbox_list_comment_down};
    }


}
