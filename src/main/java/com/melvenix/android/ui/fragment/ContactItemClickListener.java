/*
 * Opens the detail screen for a Status tapped in the fragment's weibo result list.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.Status;
import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.util.ActivityNavigator;

/**
 * 本类实现了 AdapterView.OnItemClickListener 接口，其主要功能是点击搜索到的列表内容后打开详情
 */
class ContactItemClickListener implements  AdapterView.OnItemClickListener
{
    final SearchFragment searchFragment;

    ContactItemClickListener (SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The click position counts header views, so their number is subtracted to index the
        // adapter: with one header, position 3 maps to adapter item 2.
        Status item = (Status) searchFragment.weiboAdapter.getItem(position - searchFragment.weiboListView.getHeaderViewsCount());
        // The fragment object itself is cast to Context, so SearchFragment must be a Context at
        // runtime.
        ActivityNavigator.openStatusDetail((Context) searchFragment, item, 0,(CategoryDao)null);
    }
}
