/*
 * Finishes the search fragment's host activity when the cancel view is clicked, the same action
 * BackClickListener performs.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

/**
 * 本类实现了 OnClickListener 接口，其主要功能是点击取消按钮后关闭当前页面
 */
class CancelClickListener implements View.OnClickListener
{
    final SearchBaseFragment baseFragment;
    CancelClickListener( SearchBaseFragment baseFragment )
    {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onClick(View v)
    {
        baseFragment.mActivity.finish();
    }
}
