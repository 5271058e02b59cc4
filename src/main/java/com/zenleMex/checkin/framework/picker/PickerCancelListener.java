/*
 * Click handler for the picker's cancel button: it closes the dialog and never calls the
 * PickerListener.
 */
package com.zenleMex.checkin.framework.picker;

import android.view.View;

class PickerCancelListener implements View.OnClickListener {
    final PickerDialog picker;

    PickerCancelListener(PickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
    }
}
