/*
 * Toggles a file row's selection when its check icon is tapped. The row position, as a string, is
 * added to or removed from the adapter's selected list, and the icon is swapped to match.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.melvenix.client.R;

class CheckClickListener implements View.OnClickListener{
    final int position;
    final FileListAdapter adapter;

    CheckClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Object tag = v.getTag();
        boolean isChecked = tag != null ? (Boolean) tag : false;

        if (!isChecked) {
            adapter.selectedPositions.add(String.valueOf(position));
        } else {
            adapter.selectedPositions.remove(String.valueOf(position));
        }

        ((ImageView) v).setImageResource(isChecked ? R.drawable.file_select_uncheck : R.drawable.file_select_check);
        // The stored tag is what the next tap reads, so it must flip together with the icon.
        v.setTag(!isChecked);
    }
}
