/*
 * Handles taps on the reply entry. It always expands the InboxTypesView with 200, then either logs
 * that type 2 is already chosen, or selects type 2 and calls onCommentSelected when a listener is
 * set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.Logger;

class ReplyClickListener implements View.OnClickListener {
    final InboxTypesView typesView;

    ReplyClickListener(InboxTypesView typesView) {
        this.typesView = typesView;
    }

    @Override
    public void onClick(View v) {
        typesView.expand(200);
        if (typesView.selectedType == 2) {
            Logger.logInfoWithTag("dialog", "已在回复");
        } else {
            typesView.setSelectedType(2);
            if (typesView.typeListener != null) {
                typesView.typeListener.onCommentSelected();
            }
        }
    }
}
