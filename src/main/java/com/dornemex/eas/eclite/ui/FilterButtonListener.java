package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class FilterButtonListener implements View.OnClickListener {
    final ChatMsgTodoActivity activity;

    FilterButtonListener(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE. SearchButtonListener relabels this button as cancel when it opens the
        // search box, so a press here means cancel.
        if (this.activity.searchView.getVisibility() == 0) {
            this.activity.msgAdapter.setSearchKeyword(null);
            this.activity.mTitleBar.setTopTitle(R.string.undo_title);
            this.activity.searchView.setVisibility(View.GONE);
            // Resetting refreshing lets status broadcasts trigger network reloads again, as they
            // do outside search.
            this.activity.refreshing = false;
            this.activity.mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, this.activity.getResources().getString(R.string.go_back));
            this.activity.mTitleBar.setPopUpBtnStatus(0);
            this.activity.mTitleBar.setPopUpBtnIcon(R.drawable.todo_shaixuan);
            this.activity.mTitleBar.setPopUpBtnStatus(0);
            // This later call sets the left button again, so its final label is
            // footer_menu_message rather than go_back.
            this.activity.mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, this.activity.getResources().getString(R.string.footer_menu_message));
            this.activity.mTitleBar.setRightBtnIcon(R.drawable.todo_search);
            this.activity.mTitleBar.setRightBtnStatus(0);
            UiHelper.hideKeyboard(this.activity);
            this.activity.taskMenuCategory.setVisibility(View.VISIBLE);
            this.activity.switchTab(this.activity.currentTab);
            // Returning here keeps a cancel press from also opening the filter menu.
            return;
        }
        this.activity.onFilterClick();
        AnalyticsHelper.setUserIdentifier("todo_filter");
    }
}
