/*
 * A ScrollView that calls a listener once each time it reaches its bottom edge.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public interface OnScrollToBottomListener {
        public abstract void onScrolledToBottom(View v);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScrollToBottomListener scrollListener;
    /**
     * Stops repeated scroll events at the bottom from calling the listener again, and is cleared
     * once the view scrolls up. With no listener set it is not updated.
     */
    private boolean atBottom;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            int toBottom = getScrollY() + getHeight();
            int totalHeight = computeVerticalScrollRange();
            // Example: a content range of 2000, a height of 800 and a scrollY of 1200 give 2000,
            // which counts as the bottom.
            if (toBottom >= totalHeight) {
                if (!atBottom) {
                    scrollListener.onScrolledToBottom(this);
                    atBottom = true;
                }
            } else {
                atBottom = false;
            }
        }
    }

    public void setMyScrollListener(OnScrollToBottomListener listener) {
        this.scrollListener = listener;
    }
}
