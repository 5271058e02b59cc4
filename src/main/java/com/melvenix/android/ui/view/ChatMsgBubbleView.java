/*
 * Touch handling for a message bubble: while merge mode is on, every touch event is intercepted,
 * so child views receive nothing and the events go to this layout's own onTouchEvent. Otherwise
 * the usual LinearLayout interception applies.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/*
 * 聊天中，消息项的背景类
 *
 */
public class ChatMsgBubbleView extends LinearLayout {
    private boolean mergeMode = false;

    public ChatMsgBubbleView(Context context) {
        super(context);
    }

    public ChatMsgBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mergeMode) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setIsMergeMode(boolean isMergeMode) {
        mergeMode = isMergeMode;
    }

}
