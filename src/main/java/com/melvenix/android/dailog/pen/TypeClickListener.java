/*
 * Handles taps on the pen type grid: the tapped position becomes owner.selectedType, and the width
 * goes back to that type's minimum.
 */
package com.melvenix.android.dailog.pen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class TypeClickListener implements android.widget.AdapterView.OnItemClickListener {

    final PenSettingDialog owner;
    final boolean typeVisible;
    final RelativeLayout.LayoutParams lineLayout;
    final TextView textShow;
    final SeekBar seekBar;
    final TextView widthText;

    /**
     * The order differs from the fields: the first TextView is the width label and the second is
     * the preview line.
     */
    TypeClickListener(PenSettingDialog pensettingdialog,
            boolean flag,
            TextView textview,
            RelativeLayout.LayoutParams layoutparams,
            TextView textview1,
            SeekBar seekbar) {
        owner = pensettingdialog;
        typeVisible = flag;
        widthText = textview;
        lineLayout = layoutparams;
        textShow = textview1;
        seekBar = seekbar;
    }

    public void onItemClick(
            AdapterView<?> adapterview,
            View view,
            int i,
            long l) {
        owner.selectedType = i;
        String typename = owner.getTypeName(owner.selectedType, typeVisible);
        // w starts at 0, below every minSize, so with a nonnegative progress it always becomes
        // owner.minSize. Example: position 1 gives minSize 70, label width 70 and height
        // (int)(70/1.5)=46.
        int w = 0;
        if (w < owner.minSize)
            w = owner.minSize;
        if (w > owner.minSize + owner.progress)
            w = owner.minSize + owner.progress;
        widthText.setText(typename + "\u5BBD\u5EA6\uFF1A" + w);
        lineLayout.height = (int) (w / 1.5);
        textShow.setLayoutParams(lineLayout);
        // If this moves the seek position, SizeSeekListener is notified and recomputes the same
        // width from the new minSize.
        seekBar.setProgress(w - owner.minSize);
        owner.selectedSize = w;
    }
}
