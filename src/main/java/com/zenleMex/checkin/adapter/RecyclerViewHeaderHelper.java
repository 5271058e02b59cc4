/*
 * Static helpers that attach a header or footer view to a RecyclerView. They act only when its
 * current adapter is a HeaderViewAdapter and otherwise do nothing.
 */
package com.zenleMex.checkin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView增加HeaderView和FooterView的辅助类
 */

public class RecyclerViewHeaderHelper {

    /*
    * 增加header的布局
    * */
    public static void addHeaderView(RecyclerView recyclerView, View headerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderViewAdapter) {
            HeaderViewAdapter headerViewAdapter = (HeaderViewAdapter) adapter;
            // At most one header is added: later calls are ignored once one exists, while
            // addFooterView adds a footer on every call.
            if (headerViewAdapter.getHeaderViewsCount() == 0) {
                headerViewAdapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * 添加底部View
     *
     * @param recyclerView
     * @param footerView
     */
    public static void addFooterView(RecyclerView recyclerView, View footerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (adapter instanceof HeaderViewAdapter) {
                HeaderViewAdapter headerViewAdapter = (HeaderViewAdapter) adapter;
                headerViewAdapter.addFooterView(footerView);
            }
        }

    }
}
