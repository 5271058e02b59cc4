/*
 * Cancel callback for the checking progress dialog: clears the locating flag, re-enables the
 * check-in button and cancels the presenter's outstanding requests.
 */
package com.zenleMex.checkin.attendance2;

class LocationRetryCallback implements AttendanceDialogHelper.ProgressDialogCallback {
    final CheckInFragment owner;

    LocationRetryCallback(CheckInFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onProgressCancel() {
        owner.locating = false;
        owner.checkInLayout.setEnabled(true);
        owner.locator.cancelRequests();
    }
}
