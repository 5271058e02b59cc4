/*
 * A WaterMarkListView that passes every touch event to a ListTouchListener before normal dispatch.
 * The listener's return value is ignored, so it only observes events and cannot stop the list from
 * handling them.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.ui.view.WaterMarkListView;

public class MyTouchListView extends WaterMarkListView {
    private View.OnTouchListener touchListener = new ListTouchListener(this);

    public MyTouchListView(Context context, AttributeSet as) {
        super(context, as);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(this, ev);
        }
        // Dispatch always continues to the superclass, whatever the listener did.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int x, int y) {
        super.onMeasure(x, y);
    }
}
