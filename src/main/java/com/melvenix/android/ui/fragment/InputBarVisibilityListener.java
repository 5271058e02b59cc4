/*
 * Keeps the activity's addition layout in step with the keyboard and the expression panel. The
 * layout is shown only when the reported state is visible and the message input view is visible;
 * in every other case it is hidden.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.ui.view.ExpressionPanel.ExpressionPanelListener;

class InputBarVisibilityListener implements ExpressionPanelListener {

    final SessionFragmentActivity activity;

    InputBarVisibilityListener(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardChanged(boolean visible) {
        // Only keyboard changes can trigger the list refresh; onChange skips it but applies the
        // same visibility rule.
        if (visible && activity.isLoading) {
            activity.messageList.refreshList(true);
        }
        if (visible && activity.messageInput.getVisibility() == View.VISIBLE) {
            activity.additionLayout.setVisibility(View.VISIBLE);
        }
        else{
            activity.additionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChange(boolean visible) {
        if (visible && activity.messageInput.getVisibility() == View.VISIBLE) {
            activity.additionLayout.setVisibility(View.VISIBLE);
        }
        else{
            activity.additionLayout.setVisibility(View.GONE);
        }
    }

}
