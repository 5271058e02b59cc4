/*
 * Hides the red dot of the BadgeView kept in a function button's tag, then hands the same click to
 * SessionFuncAdapter, which passes it to its outer listener.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.ui.view.BadgeView;

/**
 * Badge的点击事件，处理点击后红点消失
 *
 */
class BadgeClickListener implements View.OnClickListener {
    final SessionFuncAdapter adapter;

    BadgeClickListener(SessionFuncAdapter adapt) {
        adapter = adapt;
    }

    @Override
    public void onClick(View view) {
        BadgeView badge = (BadgeView) view.getTag();
        if (badge != null) {
            badge.hide();
        }

        // 交给适配器的点击处理
        adapter.onClick(view);

    }
}
