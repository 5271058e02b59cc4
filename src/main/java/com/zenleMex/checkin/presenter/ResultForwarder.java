/*
 * Adapts NonEmptyChecker callbacks to the owning CheckInController, reading its listener on each
 * result and dropping the result when none is set.
 */
package com.zenleMex.checkin.presenter;

import com.zenleMex.checkin.sync.NonEmptyChecker;

class ResultForwarder implements NonEmptyChecker.Listener {
    final CheckInController owner;

    ResultForwarder(CheckInController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String param, int responseCode) {
        if (owner.listener != null){
            owner.listener.onResult(param,responseCode);
        }
    }
}
