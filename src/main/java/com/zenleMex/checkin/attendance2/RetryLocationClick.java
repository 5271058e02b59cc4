/*
 * Left button of the location error dialog: it retries through the fragment's startLocating, which
 * shows the locating progress again and requests a new fix.
 */
package com.zenleMex.checkin.attendance2;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class RetryLocationClick implements BaseDialog.OnButtonClickListener {
    final CheckInFragment owner;

    RetryLocationClick(CheckInFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onBtnClick(View view) {
        owner.startLocating();
    }
}
