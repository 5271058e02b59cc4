/*
 * Lists a group's announcements, with pull-to-refresh, loading more on scroll and an empty state,
 * and opens the editor for managers. It acts as the view for AnnouncementListPresenter: the
 * presenter calls back through showNotices, setRefreshing, setLoadingMore and showError. The
 * activity fires the first load and reloads after the editor returns successfully. The
 * announcement adapter sits inside a HeaderFooterAdapter that adds a LoadingFooter, and the
 * RecyclerView holds that wrapper, so changes are announced on the wrapper.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.List;

public class AnnouncementListActivity extends SwipeBackActivity implements AnnouncementContract.View2 {

    /**
     * Parsed from the extra named after AnnouncementParams; initView and startPresenter both need
     * it, so onCreate reads it first.
     */
    AnnouncementParams groupArgs;

    private ProgressDialog mProgressDialog;

    private RecyclerView mRecyclerView;

    PullToRefreshLayout refreshLayout;

    private HeaderFooterAdapter wrapperAdapter;

    AnnouncementAdapter adapter;

    private View emptyView;

    private View emptyCreateButton;

    private TextView emptyTextView;

    AnnouncementContract.Callback presenter;

    LoadingFooter footerView;

    private void initArgs() {
        groupArgs = getIntent().getParcelableExtra(AnnouncementParams.class.getName());
    }

    /**
     * Requests the first page for the group with false and an empty string, then starts the
     * presenter.
     */
    private void startPresenter() {

        presenter = new AnnouncementListPresenter(this, this);

        presenter.onResult(false, groupArgs.getGroupId(), "");

        presenter.start();

    }

    /**
     * Run after each new list, so the empty state follows the adapter's count.
     */
    private void updateEmptyView() {

        if (adapter.getItemCount() <= 0) {
            showEmptyView();
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    private void showEmptyView() {

        emptyView.setVisibility(View.VISIBLE);

        // Managers see their own empty text and a quick-create button; other members see only the
        // text.
        if (groupArgs.isManager()) {
            emptyTextView.setText(R.string.no_announcement_dot);
            emptyCreateButton.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setText(R.string.no_announcement);
            emptyCreateButton.setVisibility(View.GONE);
        }

    }

    final void openEditor() {

        Intent intent = new Intent(this, AnnouncementEditActivity.class);
        intent.putExtra(AnnouncementParams.class.getName(), groupArgs);

        // Request code 99 is matched in onActivityResult to reload after a publish.
        startActivityForResult(intent, 99);

    }


    private void initView() {

        setTitle();

        emptyView = findViewById(R.id.no_data_view);
        emptyCreateButton = emptyView.findViewById(R.id.manager_quick_create);
        emptyTextView = (TextView) emptyView.findViewById(R.id.info);

        emptyCreateButton.setOnClickListener(new QuickCreateClickListener(this));

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.common_ptr_layout);
        refreshLayout.setOnRefreshListener(new AnnouncementRefreshListener(this));

        footerView = new LoadingFooter(this);

        adapter = new AnnouncementAdapter(this);

        // Wrapping puts the loading footer after the announcement rows.
        wrapperAdapter = new HeaderFooterAdapter<>(adapter);

        adapter.setWrapperAdapter(wrapperAdapter);

        wrapperAdapter.addFooterView(footerView.getView());

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linear);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(wrapperAdapter);

        adapter.setItemClickListener(new AnnouncementOpenListener(this));

        mRecyclerView.addOnScrollListener(new AnnouncementLoadMoreListener(this));

        wrapperAdapter.notifyDataSetChanged();

    }

    private void setTitle() {
        if (groupArgs.isManager()) {
            mTitleBar.setRightBtnStatus(View.VISIBLE);
            mTitleBar.setRightBtnText(getString(R.string.create_new));
        } else {
            mTitleBar.setRightBtnStatus(View.GONE);
        }
    }

    public void onPresenterResult(Object result) {
        setPresenter((AnnouncementContract.Callback) result);
    }

    public void setPresenter(AnnouncementContract.Callback presenter) {
    }

    /**
     * 提示框
     */
    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        footerView.setState(LoadingFooter.FooterState.Loading);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasMoreData() {
        return isFinishing();
    }

    /**
     * Replaces the whole list, notifies through the wrapper the RecyclerView holds, then updates
     * the empty state.
     */
    @Override
    public void showNotices(List<Announcement> notices) {

        adapter.setItems(notices);
        wrapperAdapter.notifyDataSetChanged();

        updateEmptyView();

    }

    @Override
    public void setRefreshing(boolean refreshing) {

        // true leaves the footer Idle for more loads, false marks the list's end; the
        // pull-to-refresh spinner stops either way.
        footerView.setState(refreshing ? LoadingFooter.FooterState.Idle : LoadingFooter.FooterState.TheEnd);

        refreshLayout.setRefreshing(false);
        refreshLayout.setRefreshComplete();
    }

    @Override
    public void setLoadingMore(boolean isLoading) {

        // The footer change waits 300 ms before it shows.
        footerView.setStateDelayed(isLoading ? LoadingFooter.FooterState.Idle : LoadingFooter.FooterState.TheEnd, 300);
        wrapperAdapter.notifyDataSetChanged();

    }

    @Override
    public void showError(String error) {
        // Empty or null errors show no toast.
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(this, error);
        }
    }


    protected void initTitleBar() {

        super.initTitleBar();

        this.mTitleBar.setTopTitle(getString(R.string.group_announcement));
        this.mTitleBar.setTopRightClickListener(new CreateClickListener(this));
        this.mTitleBar.setTitleRightImageVisiable(true);
        this.mTitleBar.setTitleRightImageViewClickListener(new GroupAnnouncementClickListener(this));

        // The flag is reset right after the delayed task is posted, so the task runs once per
        // setting of the flag.
        if (AppSettings.getBooleanFlag("Group_Announcement")) {
            mTitleBar.postDelayed(new GroupAnnouncementTask(this), 300);
            AppSettings.resetBooleanFlag("Group_Announcement");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the editor reloads, passing true to the presenter.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            presenter.onResult(true, groupArgs.getGroupId(), "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_announcement_list);

        initArgs();

        initView();

        startPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissProgress();
    }
}
