/*
 * Cancel callback for the locating progress dialog: clears the locating flag, re-enables the
 * check-in button and stops the fix through the fragment.
 */
package com.zenleMex.checkin.attendance2;

class LocationStopCallback implements AttendanceDialogHelper.ProgressDialogCallback {
    final CheckInFragment owner;

    LocationStopCallback(CheckInFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onProgressCancel() {
        owner.locating = false;
        owner.checkInLayout.setEnabled(true);
        owner.stopLocating();
    }
}
