/*
 * Shows search results fetched from the network on top of SearchBaseFragment, adding a loading
 * footer whose state follows the search. The footer shows Loading on submit, Idle when more
 * results exist or after a failure, and TheEnd when none remain. On submit the adapter is cleared,
 * the list scrolls to the top and the active type's page counter returns to 1 before loading
 * starts.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.ui.view.LoadingFooter;

import java.util.List;

/**
 * 网络搜索结果界面Fragment
 *
 */
public class SearchFromWebFragment extends SearchBaseFragment {
    /**
     * 列表底部 “更多”按钮界面
     */
    LoadingFooter footerView;

    @Override
    protected void onInitViews() {
        super.onInitViews();

        footerView = new LoadingFooter(mActivity);
        // Passing false keeps the footer from being selectable, so taps on it are not treated as
        // result items.
        mListView.addFooterView(footerView.getView(), null, false);
    }

    @Override
    protected void onSearchResult(String keywords, int type, List<ChatSearchResult> result, boolean hasMore) {
        super.onSearchResult(keywords, type, result, hasMore);
        footerView.setState(hasMore ? LoadingFooter.FooterState.Idle : LoadingFooter.FooterState.TheEnd);
    }

    @Override
    protected void onSearchSubmit(String key) {
        super.onSearchSubmit(key);

        searchAdapter.reset();

        mListView.setSelection(0);
        // Only types 4, 5 and 6 have page counters here; any other type keeps its page.
        switch (searchType) {
            case 4://联系人
                contactPage = 1;
                break;
            case 5://聊天记录
                groupPage = 1;
                break;
            case 6://云盘文件
                filePage = 1;
                break;
        }
        // Loading is set before the load starts, so the state written by the result or failure
        // callback ends up being the one shown.
        footerView.setState(LoadingFooter.FooterState.Loading);
        loadSearchResults(key);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mListView.setOnScrollListener(new SearchFromWebScrollListener(this));
    }

    @Override
    protected void onSearchFailed(int code, String result) {
        super.onSearchFailed(code, result);
        footerView.setState(LoadingFooter.FooterState.Idle);
    }

}
