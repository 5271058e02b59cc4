/*
 * Lists tags from a local cache through a cursor adapter, with loading driven by a MarkPresenter
 * kept in the inherited lifecycleHelper field. initData attaches the presenter, which reports back
 * through the MarkViewCallback methods, and setEmptyVisible chooses between a guide view and the
 * plain empty view. A FlagHolder event on the bus sets needRefresh, and each later onResume while
 * it is true calls showLoading(true), which asks the presenter to refresh its model.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenix.android.dao.TagCacheDao;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.model2.FlagHolder;
import com.melvenix.android.ui.adapter.TagCursorAdapter;
import com.melvenix.android.ui.contract.MarkViewCallback;
import com.melvenix.android.ui.view.WaterMarkListView;
import com.melvenix.android.ui.viewmodel.MarkPresenter;
import com.melvenix.android.util.BusProvider;
import com.melvenix.client.R;

import java.util.List;

public class TagListFragment extends CommonListFragment implements MarkViewCallback {
    private boolean needRefresh = false;
    private View.OnClickListener itemClickListener = new TagActionClickListener(this);
    private View guideView;

    @Override
    public String getLastItemTagId() {
        // Reads the last data item: with 21 entries in the adapter and one list header, this reads
        // position 21 - 1 - 1 = 19. It returns null when the adapter gives no item there.
        TagItem item = (TagItem) this.adapter.getItem((this.adapter.getCount() - 1) - this.listView.getHeaderViewsCount());
        return item != null ? item.tagId : null;
    }

    @Override
    public void setupAdapter() {
        this.dataSource = new TagCacheDao(this.mActivity, "");
        this.adapter = new TagCursorAdapter(this.mActivity, this.itemClickListener);
    }

    @Override
    public int getEmptyLayoutRes() {
        return R.layout.fag_nodata_view_mark;
    }

    public String getNoDataTip() {
        return this.mActivity.getString(R.string.nodata_tag);
    }

    @Override
    public void initViews(View view) {
        guideView = view.findViewById(R.id.common_nodata_view_mark);
        this.emptyView = view.findViewById(R.id.common_nodata_view);
        this.emptyTextView = (TextView) view.findViewById(R.id.common_nodata_view_tips);
    }

    @Override
    public void initListView(WaterMarkListView waterMarkListView) {
        // The watermark shows the app name and the user's phone number, and is shown only when the
        // high-bit watermark setting is on.
        waterMarkListView.setWaterMarkCompanyName(getResources().getString(R.string.app_name));
        waterMarkListView.setWaterMarkUserName(UserPrefs.getPhoneNumber());
        waterMarkListView.setIsShowWaterMark(AppSettings.isHighBitWaterMark());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is attached to this view and given a context before its onCreate runs, and
        // it stays in lifecycleHelper, which showLoading checks before use.
        this.lifecycleHelper = new MarkPresenter();
        ((MarkPresenter) this.lifecycleHelper).attachView(this);
        ((MarkPresenter) this.lifecycleHelper).setContext(this.mActivity);
        ((MarkPresenter) this.lifecycleHelper).onCreate();
    }

    @Override
    public void onLoadMoreSuccess(List<TagItem> list, boolean canLoadMore) {
    }

    @Override
    public void onRefreshSuccess(List<TagItem> list, boolean canLoadMore) {
    }

    @Override
    public void onDataLoaded(boolean fromServer, boolean canLoadMore, boolean success) {
        // Both server and cache results end here and pass straight to the base class's completion
        // handling.
        onLoadComplete(fromServer, canLoadMore, success);
    }

    @Override
    public void onErrorMessage(String error) {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        setLoadingState(loading);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // 0 is View.VISIBLE and 8 is View.GONE.
        int i = 0;
        // While the guide flag is set, the guide view stands in for the empty view. The first call
        // with visible false hides it, resets the flag and returns, so later calls fall through to
        // the plain empty view.
        if (AppSettings.getBooleanFlag("mark_list_show_guide")) {
            View view = this.guideView;
            if (!visible) {
                i = 8;
            }
            view.setVisibility(i);
            if (!visible) {
                AppSettings.resetBooleanFlag("mark_list_show_guide");
                return;
            }
            return;
        }
        View view = this.emptyView;
        if (!visible) {
            i = 8;
        }
        view.setVisibility(i);
        // The tip text is set only when the empty view is being shown.
        if (visible) {
            this.emptyTextView.setText(getNoDataTip());
        }
    }

    @Override
    public void showLoading(boolean loading) {
        super.showLoading(loading);
        // Does nothing more until initData has created the presenter.
        if (this.lifecycleHelper == null) {
            return;
        }
        // true asks the presenter to refresh its model; false goes through requestRefresh instead.
        if (loading) {
            ((MarkPresenter) this.lifecycleHelper).refreshModel();
        } else {
            ((MarkPresenter) this.lifecycleHelper).requestRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so bus events arrive for the whole fragment
        // lifetime, including while paused.
        BusProvider.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @com.squareup.otto.Subscribe
    public void onMessageEvent(FlagHolder holder) {
        // Only records the flag; the refresh itself waits for onResume.
        this.needRefresh = holder.isEnabled();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh keeps its value after this, so every resume while it is true triggers
        // another refresh.
        if (this.needRefresh) {
            showLoading(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        BusProvider.unregister(this);
        super.onDestroy();
    }
}
