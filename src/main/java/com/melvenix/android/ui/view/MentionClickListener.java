/*
 * Handles taps on the mention entry. It always expands the InboxTypesView with 200, then either
 * logs that type 1 is already chosen, or selects type 1 and calls onMentionSelected when a type
 * listener is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.Logger;

class MentionClickListener implements View.OnClickListener {
    final InboxTypesView typesView;

    MentionClickListener(InboxTypesView typesView) {
        this.typesView = typesView;
    }

    @Override
    public void onClick(View v) {
        typesView.expand(200);
        if (typesView.selectedType == 1) {
            Logger.logInfoWithTag("dialog", "已在提及");
        } else {
            typesView.setSelectedType(1);
            if (typesView.typeListener != null) {
            	  typesView.typeListener.onMentionSelected();
            }
        }
    }
}
