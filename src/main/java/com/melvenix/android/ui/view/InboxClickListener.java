/*
 * Handles taps on the inbox entry. It always expands the InboxTypesView with 200, then either logs
 * that type 0 is already chosen, or selects type 0 and calls onInboxSelected when a type listener
 * is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.Logger;

class InboxClickListener implements View.OnClickListener {
    final InboxTypesView typesView;

    InboxClickListener(InboxTypesView typesView) {
        this.typesView = typesView;
    }

    @Override
    public void onClick(View v) {
        typesView.expand(200);
        if (typesView.selectedType == 0) {
			Logger.logInfoWithTag("dialog","已在收件箱");
        } else {
            typesView.setSelectedType(0);
            if (typesView.typeListener != null) {
                typesView.typeListener.onInboxSelected();
            }
        }
    }
}
