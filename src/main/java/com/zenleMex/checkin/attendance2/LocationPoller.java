/*
 * Runnable that re-posts itself on the fragment's handler every 25 seconds and starts a new
 * location fix on each tick unless a user check-in is locating.
 */
package com.zenleMex.checkin.attendance2;

class LocationPoller implements Runnable {
    final CheckInFragment owner;

    LocationPoller(CheckInFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.locating) {
            owner.handler.postDelayed(owner.locationPoller, 25000L);
        } else {
            owner.locator.startLocation();
            owner.handler.postDelayed(owner.locationPoller, 25000L);
        }
    }
}
