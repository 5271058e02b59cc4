/*
 * Drives a list of marks: user actions call into a MarkManager, and the manager reports refresh,
 * load-more and remove results back through the MarkListener callbacks, which update the
 * AheadClickListener view. The lifecycle sets the order: onCreate builds the manager, onStart
 * registers this presenter as its listener and onStop unregisters it, and onDestroy cancels worker
 * tasks tied to the context and then removes all marks. setContext and setView or attachView must
 * run before refreshes or item taps, since those use both fields.
 */
package com.melvenix.android.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.model.TagItem;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.fragment.AheadClickListener;
import com.melvenix.android.ui.activity.SetCalendarActivity;
import com.melvenix.android.ui.activity.TagDetailsActivity;
import com.melvenix.android.ui.contract.MarkViewCallback;
import com.melvenix.android.ui.model.MarkManager;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.util.List;

public class MarkPresenter implements MarkManager.MarkListener, ExtendedItemActionListener {

    /**
     * Null until onCreate; every method that uses it assumes onCreate has already run.
     */
    private MarkManager model = null;
    private AheadClickListener view = null;
    private Context mContext;

    public MarkPresenter() {
    }

    @Override
    public void onRemoveAllError(String errorCode) {

    }

    @Override
    public void onRemoveAllSuccess() {

    }

    @Override
    public void onAddCalendarSuccess(String id) {

    }

    @Override
    public void onAddCalendarError(TagItem tagItem) {

    }

    public void onRefreshStart() {

    }

    public void onRemoveAllClick() {
        model.removeAllMarks();
        view.setRefreshing(true);
        refreshModel();
    }

    public void refreshModel() {
        model.loadMoreMarks(mContext);
    }

    public void requestRefresh() {
        if (view != null) {
            // Skipped when no view is attached, since the search keyword comes from the view.
            model.refreshMarks(mContext, view.getKeyword());
        }
    }

    /**
     * Type 3 media opens its uri through TagItem.checkJumpUri, which needs mContext to be an
     * Activity because of the cast. Any other type opens TagDetailsActivity with the whole TagItem
     * serialized under bundle_key_markinfo. A null item or null media does nothing.
     */
    public void openMarkItem(int position, TagItem markInfo) {
        if (markInfo == null || markInfo.media == null) {
            return;
        }
        int mediaType = markInfo.media.type;
        switch (mediaType) {
            case 3:
                if (markInfo != null && markInfo.media != null && !TextUtils.isEmpty(markInfo.media.uri)) {
                    boolean result = false;
                    result = ShellPreferences2.getInstance().getPartnerType() == 1;
                    if (markInfo.media.uri.contains("cloudhub://status") && result) {
                        return;
                    }
                }
                TagItem.checkJumpUri((Activity) mContext, markInfo.media.uri, markInfo.media.sendTime);
                break;
            default:
                Bundle bundle2comment = new Bundle();
                bundle2comment.putSerializable("bundle_key_markinfo", markInfo);
                ActivityNavigator.startActivityWithBundle(mContext, TagDetailsActivity.class, bundle2comment);
                break;
        }
    }

    @Override
    public void onRefreshSuccess(List<TagItem> tagInfos, boolean hasMore) {
        // A refresh replaces the list, while load-more appends to it; the first updateFooter
        // argument is true for refresh results and false for load-more results.
        view.setItems(tagInfos, hasMore);
        view.updateFooter(true, true, hasMore);
    }

    public void setView(AheadClickListener view) {
        this.view = view;
    }

    /**
     * The screen listing the marks becomes the view.
     */
    public void attachView(MarkViewCallback callback) {
        setView(new AheadClickListener(callback));
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onRefreshError(String errorCode) {
        view.showErrorMessage(errorCode);
        // Both error callbacks pass true as the third footer argument, whatever was loaded before.
        view.updateFooter(true, false, true);

    }

    @Override
    public void onLoadMoreSuccess(List<TagItem> tagInfos, boolean hasMore) {
        view.appendItems(tagInfos, hasMore);
        view.updateFooter(false, true, hasMore);
    }

    @Override
    public void onLoadMoreError(String errorCode) {
        view.showErrorMessage(errorCode);
        view.updateFooter(false, false, true);
    }

    @Override
    public void onRemoveItemSuccess(TagItem info) {

    }

    @Override
    public void onRemoveItemError(String errorCode) {
        view.showErrorMessage(errorCode);
    }

    /**
     * Any non-null item can be selected; position is not used.
     */
    public boolean isSelectable(int position, TagItem o) {
        return o != null;
    }

    @Override
    public void onItemChanged(int position, Object item) {
        // The item must be a TagItem, or the cast throws ClassCastException.
        openMarkItem(position, (TagItem) item);
    }

    @Override
    public boolean onItemSelected(int position, Object item) {
        return isSelectable(position, (TagItem) item);
    }

    /**
     * openSetCalendar and swipeDelete each log their own analytics event after the action has
     * started.
     */
    public void openSetCalendar(TagItem markInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_markinfo", markInfo);
        ActivityNavigator.startActivityWithBundle(mContext, SetCalendarActivity.class, bundle);
        AnalyticsHelper.logEvent(mContext, "mark_swipe_alarm");
    }

    public void swipeDelete(TagItem info) {
        removeMark(info);
        AnalyticsHelper.logEvent(mContext, "mark_swipe_delete");
    }

    public void removeMark(TagItem info) {
        model.removeMark(mContext, info);
    }

    @Override
    public void onCreate() {
        model = new MarkManager();
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void onStart() {
        model.register(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        model.unregister(this);
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {
        AsyncExecutor.getInstance().getWorkerPool().cancelByContext(mContext, true);
        model.removeAllMarks();
    }
}
