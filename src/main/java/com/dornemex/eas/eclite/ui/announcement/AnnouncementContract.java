/*
 * Declares the view and presenter pair for the announcement list. View2 shows loading, refresh,
 * paging and error states, and Callback is the presenter bound to it.
 */
package com.dornemex.eas.eclite.ui.announcement;

import java.util.List;

import com.melvenix.android.base.BasePresenter;

public interface AnnouncementContract {

    interface View2 extends com.melvenix.android.base.BaseView<Callback> {

        void showLoading();

        void hideLoading();

        boolean hasMoreData();

        void showNotices(List<Announcement> notices);

        void setRefreshing(boolean refresh);

        void setLoadingMore(boolean load);

        void showError(String error);

    }

    interface Callback extends BasePresenter {

        void onResult(boolean more, String groupId, String openToken);
    }
}
