/*
 * Turns seek progress into a pen width of minSize plus progress, then updates the preview height,
 * the width label and owner.selectedSize; only onProgressChanged does any work.
 */
package com.melvenix.android.dailog.pen;

import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final PenSettingDialog owner;
    final boolean typeVisible;
    final RelativeLayout.LayoutParams lineLayout;
    final TextView textShow;
    final TextView widthText;

    SizeSeekListener(PenSettingDialog pensettingdialog,
            boolean flag,
            RelativeLayout.LayoutParams layoutparams,
            TextView textview,
            TextView textview1) {
        owner = pensettingdialog;
        typeVisible = flag;
        lineLayout = layoutparams;
        textShow = textview;
        widthText = textview1;
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Called first because it resets owner.minSize for the current type and visibility.
        // Example: with the type grid hidden, minSize is 15, so progress 10 gives width 25 and
        // height (int)(25/1.5)=16.
        String typename = owner.getTypeName(owner.selectedType, typeVisible);
        lineLayout.height = (int) ((owner.minSize + i) / 1.5);
        textShow.setLayoutParams(lineLayout);
        owner.selectedSize = owner.minSize + i;
        widthText.setText(typename + "\u5BBD\u5EA6\uFF1A" + (owner.minSize + i));

    }

    public void onStartTrackingTouch(SeekBar seekbar) {

    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }

}
