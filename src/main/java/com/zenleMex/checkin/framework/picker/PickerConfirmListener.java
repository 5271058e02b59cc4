/*
 * Click handler for the picker's confirm button: it reports the wheel's selected index and item,
 * then closes the dialog.
 */
package com.zenleMex.checkin.framework.picker;

import android.view.View;

class PickerConfirmListener implements View.OnClickListener {
    final PickerDialog picker;

    PickerConfirmListener(PickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.confirm();
    }
}
