/*
 * Handles touches on the chat list. An open menu popup is closed, and the delayed hiding of the
 * tips popup is paused for the touch. Vertical drags become onDragDown or onDragUp calls on that
 * popup, and the keyboard and bottom menu are hidden. It reads and drives state owned by
 * ChatActivity (popups, handler, hideRunnable) and returns false so the list still scrolls.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.melvenix.android.util.DisplayUtils;

class ChatListTouchListener implements View.OnTouchListener {

    final ChatActivity activity;
    /**
     * Baseline for drag distance. It is reset on down, up and cancel, and replaced by the first
     * move's y.
     */
    float downY;
    /**
     * 15 dp converted to pixels, e.g. 45 px at a screen density of 3.
     */
    private final int threshold;
    boolean firstMove;

    ChatListTouchListener(ChatActivity activity) {
        this.activity = activity;
        threshold = DisplayUtils.dip2px(EContactApplication.getContext(), 15.0F);
        firstMove = true;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    // An open menu popup is only closed. Returning true consumes the event, so none of the
	    // steps below run for it.
	    if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
            return true;
        }

	    // 触摸时取消延迟隐藏任务
        if (activity.hideRunnable != null)
            activity.handler.removeCallbacks(activity.hideRunnable);

        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = y;
            firstMove = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            downY = 0;
            firstMove = true;
            // The 2000 ms hide is restarted only while the tips popup is still showing.
            if (activity.tipsPopup != null && activity.tipsPopup.isShowing()
                    && activity.hideRunnable != null) {
                activity.handler.postDelayed(activity.hideRunnable, 2000);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The baseline is the first move point, not the down point. With a 45 px threshold, a
            // later y 50 px below it calls onDragDown and any y above it calls onDragUp; 0 to 45
            // px does nothing.
            if (firstMove) {
                downY = y;
            }
            firstMove = false;

            if (y - downY > threshold && activity.tipsPopup != null) {
                activity.tipsPopup.onDragDown(true);
            } else if (y - downY < 0 && activity.tipsPopup != null) {
                activity.tipsPopup.onDragUp(true);
            }
        }

	    String tag = (String) activity.inputEditText
	            .getTag(R.id.input_status);
	    // A missing tag also differs from the first status entry, so the keyboard and bottom menu
	    // are hidden in that case too.
	    if (!activity.getResources().getStringArray(R.array.status)[0]
	            .equals(tag)) {
	        UiHelper.hideKeyboard(activity);
	        activity.bottomMenu.hide();
	    }

	    if (TextUtils.isEmpty(activity.inputEditText.getText()
	            .toString())) {
	        activity.clearReplyState();
	    }

	    return false;
	}
}
