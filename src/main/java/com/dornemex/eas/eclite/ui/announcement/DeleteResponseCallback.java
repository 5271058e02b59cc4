/*
 * Handles the delete reply. On success it posts a RefreshEvent, sets result -1 (RESULT_OK) and
 * closes the detail screen. On failure it toasts the server error.
 */
package com.dornemex.eas.eclite.ui.announcement;

import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.message.NoOpAckResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

//删除公告的请求反馈:包括错误
class DeleteResponseCallback extends ResultCallback<BaseResponse2> {
    final DeleteConfirmListener parent;

    DeleteResponseCallback(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void callback(BaseResponse2 response2) {
        // An activity that is already finishing is left untouched.
        if (!this.parent.activity.isFinishing()) {
            this.parent.activity.dismissProgress();
            // A null response only dismisses the progress: no toast is shown and the screen stays
            // open.
            if (response2 != null) {
                NoOpAckResponse response = (NoOpAckResponse) response2;
                if (response.isSuccess()) {
                    // This event has neither dirty flag set.
                    BusProvider.post(new RefreshEvent());
                    this.parent.activity.setResult(-1);
                    this.parent.activity.finish();
                } else {
                    ToastUtils.showToast(this.parent.activity, response.getError());
                }
            }
        }
    }
}
