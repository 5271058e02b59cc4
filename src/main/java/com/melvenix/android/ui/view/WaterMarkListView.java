/*
 * A ListView that paints a WatermarkDrawer watermark over its rows after normal drawing, and shows
 * each touch event to a separate listener before normal dispatch. That listener starts as a
 * WaterMarkTouchListener on this view; setMyTouchEvent can replace it, or clear it with null.
 * setIsShowWaterMark does not invalidate, so a change appears on the next redraw.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.melvenix.android.util.WatermarkDrawer;
import com.melvenix.client.R;

public class WaterMarkListView extends ListView {

    Paint paint;
    Path watermarkPath;
    private OnTouchListener touchListener = new WaterMarkTouchListener(this);

    int measuredHeight = 0;
    int measuredWidth = 0;

    private boolean showWaterMark = false;
    private String companyName;
    private String userName;
    private int startHeight = 0;

    public WaterMarkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = WatermarkDrawer.createWatermarkPaint(context);
        if (watermarkPath == null)
            watermarkPath = new Path();
        // Dividers get zero height and the white color resource as their drawable.
        setDividerHeight(0);
        setDivider(getResources().getDrawable(R.color.white));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Calling super first puts the watermark above the rows.
        super.dispatchDraw(canvas);
        if (showWaterMark) {
            WatermarkDrawer.drawWatermark(getContext(), canvas, paint, watermarkPath, companyName, userName, measuredWidth, startHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    public void setIsShowWaterMark(boolean isShowWaterMark) {
        this.showWaterMark = isShowWaterMark;
    }

    public void setMyTouchEvent(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener's return value is ignored and super always dispatches, so it can observe
        // touches but not consume them.
        if (touchListener != null)
            touchListener.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setStartHeight(int startHeight) {
        this.startHeight = startHeight;
    }

    public void setWaterMarkCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setWaterMarkUserName(String userName) {
        this.userName = userName;
    }
}
