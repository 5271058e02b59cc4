/*
 * Starts announcement list loads. onResult builds a NoticeListRequest for a group, sends it
 * through RequestHelper.sendWithErrorDialog and hands the reply to an AnnouncementListCallback,
 * which writes into the announcements list and the view held here. The constructor registers this
 * presenter with its view, so the view can call back into it.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.app.Activity;

import com.dornemex.eas.eclite.message.AnnouncementListResponse;
import com.dornemex.eas.eclite.message.NoticeListRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementListPresenter implements AnnouncementContract.Callback {
    AnnouncementContract.View2 view;
    /**
     * Shared with AnnouncementListCallback, which clears it on refresh and appends each successful
     * page.
     */
    List<Announcement> announcements;
    private Activity activity;

    public AnnouncementListPresenter(AnnouncementContract.View2 view, Activity activity) {
        this.view = view;
        this.activity = activity;
        announcements = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onResult(boolean isRefresh, String groupId, String lastId) {
        if (isRefresh) {
            view.showLoading();
        } else {
            view.hideLoading();
        }
        NoticeListRequest request = new NoticeListRequest();
        request.setOpenToken(HttpRemoter.openToken);
        request.setGroupAndNotice(groupId, lastId);
        AnnouncementListResponse response = new AnnouncementListResponse();
        RequestHelper.sendWithErrorDialog(activity, request, response, new AnnouncementListCallback(this, isRefresh));
    }
}
