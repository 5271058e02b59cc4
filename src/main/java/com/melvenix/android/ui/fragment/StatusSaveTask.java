/*
 * Parses one page of statuses and stores it off the main thread, then updates the fragment.
 * doInBackground marks deletions in the plain status store. On refresh it trims or clears the
 * stored rows and saves the page; on load-more it appends and remembers the last id. onPostExecute
 * uses the returned count to end refreshing, clear new-status counters, show a new-status dialog,
 * mark the footer as ended, show the empty view and prepare counts once.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.dao.GroupStatusTimelineDao;
import com.melvenix.android.dao.StatusTimelineDao;
import com.melvenix.android.base2.TimelineType;
import com.melvenix.android.model2.StateHolder;
import com.melvenix.android.model.Status;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.List;

import org.json.JSONArray;

class StatusSaveTask extends AsyncTask<Object, Object, Integer> {

    final StatusRefreshCallback callback;

    final JSONArray statusArray;
    
    final JSONArray deleteArray;

    StatusSaveTask(StatusRefreshCallback callback, JSONArray statusArray, JSONArray deleteArray) {
        this.callback = callback;
        this.statusArray = statusArray;
        this.deleteArray = deleteArray;
    }

    @Override
    protected Integer doInBackground(Object... args) {
        List<com.melvenix.android.model.Status> statuses = com.melvenix.android.model.Status.listFromJson(statusArray);
        // Only the plain timeline store takes deletion marks; for any other store, deleteArray is
        // ignored.
        if (callback.dao instanceof StatusTimelineDao) {
            ((StatusTimelineDao) callback.dao).markDeleted(deleteArray);
        }
        if (callback.refresh) {

            // On refresh, the hot timeline outside a group is cleared completely, before the size
            // check below.
            if (!StringUtils2.isNotEmpty(callback.fragment.mGroupId) && TimelineType.hotsTimeline.equals(callback.fragment.category)) {
                callback.dao.deleteAll();
            }

            // Keeps the store near one page. With PAGESIZE 20 and 5 new statuses, deleteMore(15)
            // is called; with 20 or more new statuses, every row is deleted.
            if (callback.fragment.PAGESIZE <= statuses.size()) {
                callback.dao.deleteAll();
            } else {
                callback.dao.deleteMore(callback.fragment.PAGESIZE - statuses.size());
            }

            // An empty group id means a plain timeline, saved with saveAll. With a group id, the
            // dao is cast to the group store and replaceAll is used instead.
            if (!StringUtils2.isNotEmpty(callback.fragment.mGroupId)) {
                callback.dao.saveAll(statuses);
            } else {
                ((GroupStatusTimelineDao) callback.dao).replaceAll(statuses);
            }

            // A refresh sets the session's new-status counter to zero.
            AppSession.getContacts().setNew_status(0L);
        } else {
            if (statuses.size() > 0) {
                callback.dao.saveAll(statuses);
                // Stores the id of the page's last status, which the scroll listener passes when
                // loading the next page. It is set only outside a group.
                if (!StringUtils2.isNotEmpty(callback.fragment.mGroupId)) {
                    callback.fragment.endStatusId = statuses.get(statuses.size() - 1).getId();
                }
            }
        }

        return statuses.size();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        Logger.logInfoWithTag("TimeLineFragment", "loadData onPostExecute == " + result);
        // For the hot timeline outside a group, pageIndex advances only when rows came back, so an
        // empty page leaves it unchanged.
        if (!StringUtils2.isNotEmpty(callback.fragment.mGroupId) && TimelineType.hotsTimeline.equals(callback.fragment.category)) {

            if (result > 0) {
                callback.fragment.pageIndex++;
            }
            Logger.logInfoWithTag("TimeLineFragment", "currentBackCount == " + result);
            
            callback.fragment.pullRefreshLayout.setRefreshComplete();
        }

        if (callback.refresh) {

            // 刷新朋友圈：清除新动太个数
            if (callback.fragment.category != null) {
                // Only the friends and public counters are reset. The contacts state is still
                // posted on the bus for any category that is not null.
                if (callback.fragment.category.equals(TimelineType.friendsTimeline)) {
                    AppSession.getContacts().setFriends_statuses(0L);
                } else if (callback.fragment.category.equals(TimelineType.publicTimeline)) {
                    AppSession.getContacts().setPublic_statuses(0L);
                }
                BusProvider.postSafely(new StateHolder(AppSession.getContacts()));
            }

            callback.fragment.pullRefreshLayout.setRefreshComplete();
            callback.fragment.resetFooterState();

            // The dialog shows how many statuses arrived. It is skipped for the hot and bulletin
            // timelines, but always shown when the category is null.
            if (result > 0) {
                if (callback.fragment.category != null) {
                    if (!callback.fragment.category.equals(TimelineType.hotsTimeline)
                            && !callback.fragment.category.equals(TimelineType.bulletinTimeline)) {

                        callback.fragment.showDialog(DeviceInfo.formatAppString(R.string.timeline_get_new_status, result));
                    }
                } else {
                    callback.fragment.showDialog(DeviceInfo.formatAppString(R.string.timeline_get_new_status, result));
                }
            }
        } else {
            // On load-more, any returned rows reset the footer so further pages can load. No rows
            // set the footer to TheEnd, which the scroll listener treats as the end, and stop
            // refreshing.
            if (result > 0) {
                callback.fragment.resetFooterState();
                
            } else {
                callback.fragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
                callback.fragment.stopRefresh();
                
            }
        }

        // When the page is empty and the adapter shows nothing, message 1 is sent to the
        // fragment's handler.
        if (result == 0 && callback.fragment.timelineAdapter.getCount() == 0) {
            callback.fragment.handler.sendEmptyMessage(1);
        }

        // The flag is cleared before prepareCounts(true), so counts are prepared once each time
        // the flag is set, and never for a group.
        if (callback.fragment.needPrepareCounts && !StringUtils2.isNotEmpty(callback.fragment.mGroupId)) {
            callback.fragment.needPrepareCounts = false;
            callback.fragment.prepareCounts(true);
        }
    }
}
