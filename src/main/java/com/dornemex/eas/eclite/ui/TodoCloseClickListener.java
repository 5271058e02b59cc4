/*
 * Closes the filter menu when its close control is clicked, by calling the activity's
 * hideFilterMenu.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class TodoCloseClickListener implements View.OnClickListener {
    final ChatMsgTodoActivity activity;

    TodoCloseClickListener(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideFilterMenu();
    }
}
