/*
 * Handles the back button on the to-do screen in three stages, checked in order. An open filter
 * menu is closed first. Next, if the category bar is hidden, the search or title filter is dropped
 * and the tab reloads. Only when neither applies does the activity call handleShareUri, and it
 * finishes if that returns false. The first two stages put the title bar icons back to their
 * defaults, so the next press sees the normal layout.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class BackButtonListener implements View.OnClickListener {
    final ChatMsgTodoActivity activity;

    BackButtonListener(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UiHelper.hideKeyboard(this.activity);
        this.activity.refreshing = false;
        // 0 is View.VISIBLE, so an open filter menu takes priority over every other back action.
        if (this.activity.filterView.getVisibility() == 0) {
            this.activity.mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, this.activity.getResources().getString(R.string.footer_menu_message));
            this.activity.mTitleBar.setRightBtnStatus(0);
            this.activity.mTitleBar.setRightBtnIcon(R.drawable.todo_search);
            this.activity.hideFilterMenu();
        } else if (this.activity.taskMenuCategory.getVisibility() == 8) {
            this.activity.msgAdapter.setSearchKeyword(null);
            this.activity.searchView.setVisibility(View.GONE);
            this.activity.mTitleBar.setTopTitle(R.string.undo_title);
            this.activity.mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, this.activity.getResources().getString(R.string.footer_menu_message));
            this.activity.mTitleBar.setPopUpBtnIcon(R.drawable.todo_shaixuan);
            this.activity.mTitleBar.setPopUpBtnStatus(0);
            this.activity.mTitleBar.setRightBtnIcon(R.drawable.todo_search);
            this.activity.mTitleBar.setRightBtnStatus(0);
            this.activity.taskMenuCategory.setVisibility(View.VISIBLE);
            // selectedTitle is reset to "" before switchTab, so the reload no longer filters by
            // the picked title.
            this.activity.selectedTitle = "";
            this.activity.switchTab(this.activity.currentTab);
        } else if (!this.activity.handleShareUri()) {
            this.activity.finish();
        }
    }
}
