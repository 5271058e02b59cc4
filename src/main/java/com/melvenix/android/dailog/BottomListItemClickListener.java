/*
 * Handles a tap on a BottomListDialog row by dismissing the dialog and then passing the row
 * position to the index listener if one is set, otherwise passing the resource id stored at that
 * position to the value listener.
 */
package com.melvenix.android.dailog;

import android.view.View;
import android.widget.AdapterView;

class BottomListItemClickListener implements AdapterView.OnItemClickListener {

    final BottomListDialog dialog;

    BottomListItemClickListener(BottomListDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dialog.dismiss();
        if (dialog.indexListener != null) {
            dialog.indexListener.onIndexSelected(position);
        } else if (dialog.valueListener != null) {
            // Relies on itemValues holding one entry per row, as showWithValues fills it.
            dialog.valueListener.onValueSelected(dialog.itemValues.get(position));
        }

    }

}
