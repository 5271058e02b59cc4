/*
 * Deletes the notice currently selected on the detail screen once the user confirms. It shows a
 * progress message and sends a delete request with the selected id and the shared open token. The
 * reply goes to DeleteResponseCallback, which dismisses the progress.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.DeleteNoticeRequest;
import com.dornemex.eas.eclite.message.NoOpAckResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;

//删除确认按钮的点击
class DeleteConfirmListener implements BaseDialog.OnButtonClickListener {
    final AnnouncementDetailActivity activity;

    DeleteConfirmListener(AnnouncementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(View view) {
        this.activity.showProgress(this.activity.getString(R.string.delete_announcement_loading));
        DeleteNoticeRequest request = new DeleteNoticeRequest();
        request.setNoticeAndToken(this.activity.groupArgs.getSelectedId(), HttpRemoter.openToken);
        NoOpAckResponse response = new NoOpAckResponse();
        RequestHelper.sendWithErrorDialog(this.activity, request, response, new DeleteResponseCallback(this));
    }
}
