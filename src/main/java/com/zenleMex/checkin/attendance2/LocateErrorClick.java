/*
 * Right-hand button of the location error dialog: it gives up on locating and, through the owning
 * fragment, shows the failure tip and opens the camera for photo signing.
 */
package com.zenleMex.checkin.attendance2;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

class LocateErrorClick implements BaseDialog.OnButtonClickListener {
    final CheckInFragment owner;

    LocateErrorClick(CheckInFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onBtnClick(View view) {
        owner.showErrorToast(DeviceInfo.getAppString(R.string.mobilesign_locatefailed_opencamera_sign));
    }
}
