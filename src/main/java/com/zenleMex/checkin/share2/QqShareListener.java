/*
 * Receives the result of a QQ share started by QqShareTask. On completion it picks a string
 * resource by the task's statistics type (1 or 2) and passes it to the helper's reportQqShare;
 * errors, cancels and other types are ignored.
 */
package com.zenleMex.checkin.share2;

import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

    final QqShareTask task;

    QqShareListener(QqShareTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(Object o) {
        if (1 == task.shareType) {
            task.helper.reportQqShare(task.helper.mActivity, DeviceInfo.getAppString(R.string.qq_share));
        } else if (2 == task.shareType) {
            task.helper.reportQqShare(task.helper.mActivity, DeviceInfo.getAppString(R.string.face_to_face_qq_share));
        }
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}
