/*
 * Handles the reply to publishing from the edit screen. Success posts a RefreshEvent marked
 * list-dirty, sets result -1 (RESULT_OK) and closes the editor. Failure toasts the server error
 * and keeps the editor open.
 */
package com.dornemex.eas.eclite.ui.announcement;

import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.message.NoOpResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

//编辑界面保存发布按钮回调:有错误和成功
class EditSaveCallback extends ResultCallback<BaseResponse2> {
    final AnnouncementEditActivity activity;

    EditSaveCallback(AnnouncementEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response2) {
        //界面已关闭时不再处理结果
        if (!this.activity.isFinishing()) {
            this.activity.dismissProgress();
            // A null response only removes the progress indicator and leaves the editor as it was.
            if (response2 != null) {
                // The cast relies on the request having been sent with a NoOpResponse.
                NoOpResponse response = (NoOpResponse) response2;
                if (response.isSuccess()) {
                    RefreshEvent event = new RefreshEvent();
                    // Unlike the delete callback, this event sets listDirty, so subscribers see it
                    // as true.
                    event.setListDirty(true);
                    BusProvider.post(event);
                    this.activity.setResult(-1);
                    this.activity.finish();
                } else {
                    ToastUtils.showToast(this.activity, response.getError());
                }
            }
        }
    }
}
