package com.zenleMex.checkin.framework.picker;

/**
 * Callbacks of PickerDialog.
 */
public interface PickerCallbacks {

    interface PickerListener {
        /**
         * Called when the confirm button is pressed. position is the index of value in the
         * picker's items.
         */
        void onPickerResult(int position, String value);
    }
}
