/*
 * On click, switches cameras when the activity reports at least two; with zero or one camera, it
 * shows a short toast and keeps the current camera.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class MakeVideoSwitchCameraListener implements View.OnClickListener {

    final MakeVideoActivity activity;

    MakeVideoSwitchCameraListener(MakeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Counts of 0 and 1 each get their own message; any other count, such as 2, attempts the
        // switch.
        if (activity.cameraNum == 0) {
            ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.no_camera), Toast.LENGTH_SHORT);
        } else {
            if (activity.cameraNum == 1) {
                ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.one_camera), Toast.LENGTH_SHORT);
            } else {
                try {
                    activity.cameraHelper.changeCamera();
                } catch (Error e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.camera_can_not_use), Toast.LENGTH_SHORT);
                    activity.finish();
                }
            }
        }
    }
}
