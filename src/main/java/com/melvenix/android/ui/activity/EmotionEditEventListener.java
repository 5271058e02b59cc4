/*
 * Adapter callback for the emotion edit grid.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.ui.adapter.EmotionEditAdapter;
import com.melvenix.android.ui.model2.SelectableItem;

class EmotionEditEventListener extends EmotionEditAdapter.Callback {
    final EmotionEditActivity activity;

    EmotionEditEventListener(EmotionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object object) {
        this.handleAction((SelectableItem) object);
    }

    /**
     * The Add item triggers adding; for any other item the view model gets the whole adapter list
     * rather than the clicked item.
     */
    public void handleAction(SelectableItem item) {
        if (item.getType() == SelectableItem.ItemType.Add) {
            this.activity.viewModel.onAddClick();
        } else {
            this.activity.viewModel.onSelectionChanged(this.activity.adapter.getDatas());
        }

    }

}
