/*
 * Handles taps on the color grid: the tapped position becomes owner.selectedColor and the preview
 * is repainted, and nothing is saved until the close button runs.
 */
package com.melvenix.android.dailog.pen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ColorClickListener implements android.widget.AdapterView.OnItemClickListener {

    final PenSettingDialog owner;
    final TextView textShow;

    ColorClickListener(PenSettingDialog pensettingdialog, TextView textview) {
        owner = pensettingdialog;
        textShow = textview;
    }

    public void onItemClick(
            AdapterView<?> adapterview,
            View view,
            int i,
            long l) {
        // The position is always in range, because ColorAdapter reports exactly PEN_COLORS.length
        // cells.
        owner.selectedColor = PenSettingDialog.PEN_COLORS[i];
        textShow.setBackgroundColor(owner.selectedColor);
    }
}
