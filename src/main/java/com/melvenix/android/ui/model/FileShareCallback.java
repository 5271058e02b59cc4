/*
 * Relays ShareplayManager play events back into the meeting presenter. On join success it sends
 * the share code and password through Agora under the caller id, stores the clickable sharing tip
 * and shows it. When a play ends it sends a finish message and, if the clickable text is showing,
 * switches the view to the non-clickable text. Start and join errors map to the view's error and
 * timeout callbacks, and both boolean handlers return true.
 */
package com.melvenix.android.ui.model;

import com.melvenix.android.util.ShareplayManager;
import com.dornemex.eas.eclite.model.CurrentUser;

/**
 * Registered by enterMeeting and removed again by releaseFileShare.
 */
class FileShareCallback implements ShareplayManager.PlayListener {
    final AgoraMeetingPresenter presenter;

    FileShareCallback(AgoraMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onSharePlayEnd(String sharingTip, ShareplayManager.PlayInfo playInfo) {
        // The finish message always goes out. The status text changes only when the presenter
        // currently shows the clickable text.
        presenter.getAgora().sendFinishShare(CurrentUser.get().getIdByCallOrganizer(presenter.getOrganizerId()), playInfo);
        if ("我正在共享文件".equals(presenter.shareStatusText)) {
            AgoraMeetingPresenter.MeetingView viewT = presenter.getView();
            AgoraMeetingPresenter agoraMeetingPresenter = presenter;
            String statusText = "有人正在共享播放文件";
            agoraMeetingPresenter.shareStatusText = statusText;
            viewT.setShareState(false, statusText);
        }
        return true;
    }

    @Override
    public void onStartError(Exception e) {
        presenter.getView().onFileShareError();
    }

    @Override
    public void onJoinError(Exception e) {
        presenter.getView().onFileShareTimeout();
    }

    @Override
    public boolean onJoinSuccess(String id, String code,
                                 String password) {
        presenter.getAgora().sendShareCode(CurrentUser.get().getIdByCallOrganizer(presenter.getOrganizerId()), code, password);
        // The same text is stored in ShareplayManager, so onFileShareStatus later recognizes this
        // device's own share.
        ShareplayManager.getInstance().setSharingTip("我正在共享文件");
        AgoraMeetingPresenter.MeetingView viewT = presenter.getView();
        AgoraMeetingPresenter agoraMeetingPresenter = presenter;
        String statusText = "我正在共享文件";
        agoraMeetingPresenter.shareStatusText = statusText;
        viewT.setShareState(true, statusText);
        return true;
    }
}
