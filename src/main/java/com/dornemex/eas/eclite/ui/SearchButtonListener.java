/*
 * Toggles search mode on the to-do screen. The first press opens it: the title names the current
 * tab, the category bar hides, the search box appears, the pop-up button becomes cancel and the
 * keyboard is toggled. Focus follows 500 ms later through FocusSearchRunnable. A press while the
 * box is visible submits the search. Empty text shows the category bar again and reloads the tab.
 * Any other text goes to refreshFromServer.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class SearchButtonListener implements View.OnClickListener {
    final ChatMsgTodoActivity activity;

    SearchButtonListener(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All three allow flags are set to true on every press, whether it opens or submits the
        // search.
        this.activity.allowTabSwitch = true;
        this.activity.allowFilter = true;
        this.activity.allowSearch = true;
        AnalyticsHelper.setUserIdentifier("todo_search");
        // 0 is View.VISIBLE, so the box is already open and this press submits the typed text.
        if (this.activity.searchView.getVisibility() == 0) {
            this.activity.mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, this.activity.getResources().getString(R.string.footer_menu_message));
            this.activity.searchView.setVisibility(View.GONE);
            UiHelper.hideKeyboard(this.activity);
            // The query is kept on the activity as pendingQuery before the box is hidden.
            this.activity.pendingQuery = this.activity.searchEdit.getText().toString();
            if (TextUtils.isEmpty(this.activity.pendingQuery)) {
                this.activity.taskMenuCategory.setVisibility(View.VISIBLE);
                this.activity.switchTab(this.activity.currentTab);
                return;
            }
            // A non-empty query reloads from the server with the range string "0,20". The category
            // bar stays hidden, so back still leaves search mode.
            this.activity.refreshFromServer(this.activity.pendingQuery, "0,20");
            return;
        }
        this.activity.mTitleBar.setTopTitle(this.activity.getResources().getString(R.string.todo_search_title, new Object[]{this.activity.currentTab.getDisplayName()}));
        this.activity.mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, this.activity.getResources().getString(R.string.go_back));
        this.activity.taskMenuCategory.setVisibility(View.GONE);
        this.activity.searchView.setVisibility(View.VISIBLE);
        this.activity.refreshing = true;
        this.activity.ignoreNotifyLayout.setVisibility(View.GONE);
        // 8 is View.GONE, which hides the right button while the box is open.
        this.activity.mTitleBar.setRightBtnStatus(8);
        this.activity.mTitleBar.setPopUpBtnText(R.string.btn_cancel);
        // The focus request waits 500 ms so the newly shown search view can take it.
        // toggleSoftInput(0, 2) passes 2, which is InputMethodManager.HIDE_NOT_ALWAYS, as the hide
        // flag.
        new Handler().postDelayed(new FocusSearchRunnable(this), 500);
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
        this.activity.refreshMsgAdapter();
    }
}
