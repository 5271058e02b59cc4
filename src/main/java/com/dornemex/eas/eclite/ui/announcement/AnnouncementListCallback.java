/*
 * Handles the reply to an announcement list request by casting it to AnnouncementListResponse and
 * updating the presenter's shared announcements list. The isRefresh flag given by
 * AnnouncementListPresenter.onResult decides two things: which progress indicator is switched on,
 * and whether the list is cleared first. For any non-null reply the list is then pushed to the
 * view with showNotices, after showError when the reply failed.
 */
package com.dornemex.eas.eclite.ui.announcement;

import com.dornemex.eas.eclite.message.AnnouncementListResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class AnnouncementListCallback extends ResultCallback<BaseResponse2> {

    final AnnouncementListPresenter presenter;
    final boolean isRefresh;

    AnnouncementListCallback(AnnouncementListPresenter presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        AnnouncementListResponse response = (AnnouncementListResponse) baseResponse2;
        // The whole reply is ignored whenever the view reports hasMoreData() as true; nothing
        // below runs then.
        if (!presenter.view.hasMoreData()) {
            if (isRefresh) {
                presenter.view.setRefreshing(true);
            } else {
                presenter.view.setLoadingMore(true);
            }
            // A null reply leaves both the list and the shown notices untouched, after the
            // indicator call above.
            if (null != response) {
                if (response.isSuccess()) {
                    if (isRefresh) {
                        presenter.announcements.clear();
                    }
                    // In both modes the response's list is appended to the held list.
                    presenter.announcements.addAll(response.announcements);
                } else {
                    String msg = response.getError();
                    presenter.view.showError(msg);
                }
                presenter.view.showNotices(presenter.announcements);
            }
        }
    }
}
