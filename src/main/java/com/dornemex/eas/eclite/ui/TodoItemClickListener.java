/*
 * Handles a click on a category cell in the filter grid. Picking a title other than the current
 * one stores it in selectedTitle, clears the shared pendingMsgs cache, reloads the current tab and
 * closes the menu. It also hides the category bar and the search box. Picking the title already
 * selected only closes the menu.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage;

class TodoItemClickListener implements View.OnClickListener {
    final ChatMsgTodoActivity.TodoGridAdapter holder;

    final ChatMessage sessionItem;

    TodoItemClickListener(ChatMsgTodoActivity.TodoGridAdapter todoGridAdapter, ChatMessage chatMessage) {
        this.holder = todoGridAdapter;
        this.sessionItem = chatMessage;
    }

    @Override
    public void onClick(View view) {
        // The branch runs when nothing is selected yet or the clicked title differs from the
        // current one.
        if (this.holder.activity.selectedTitle == null || !this.holder.activity.selectedTitle.equals(this.sessionItem.title)) {
            this.holder.activity.selectedTitle = this.sessionItem.title;
            // A cell with a null title sets selectedTitle to null and closes the menu without
            // reloading.
            if (this.holder.activity.selectedTitle == null) {
                this.holder.activity.hideFilterMenu();
                return;
            }
            if (ChatMsgTodoActivity.pendingMsgs != null) {
                ChatMsgTodoActivity.pendingMsgs.clear();
            }
            this.holder.activity.switchTab(this.holder.activity.currentTab);
            this.holder.activity.hideFilterMenu();
            // With the category bar hidden, BackButtonListener's second branch clears the title
            // filter on the next back press.
            this.holder.activity.taskMenuCategory.setVisibility(View.GONE);
            this.holder.activity.searchView.setVisibility(View.GONE);
            return;
        }
        this.holder.activity.hideFilterMenu();
    }
}
