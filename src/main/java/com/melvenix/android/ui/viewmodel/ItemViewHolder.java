/*
 * Row holder contract used by ItemListAdapter: createInstance makes a fresh holder, getLayoutId
 * names the layout to inflate, initView finds child views once, bindData fills them for a
 * position, and onBindFinished follows every bind.
 */
package com.melvenix.android.ui.viewmodel;

import android.view.View;

import java.util.List;

/**
 * @param <Source> 每个Item的数据类型
 */
public abstract class ItemViewHolder<Source> {

    /**
     * 绑定数据
     */
    public abstract void bindData(List<Source> items, int position);

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * 创建ItemViewHolder
     */
    public abstract ItemViewHolder createInstance();

    /**
     * 初始化view
     */
    public abstract void initView(View layout);

    /**
     * 绑定完成的回调
     */
    public abstract void onBindFinished();

    public interface OnItemClickListener<Source> {
        void onItemClick(View view, Source source);
    }

}
