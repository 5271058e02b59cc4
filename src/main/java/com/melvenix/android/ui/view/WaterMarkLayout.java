/*
 * A LinearLayout that, once showWaterMark is on, draws a WatermarkDrawer watermark from the
 * company name, user name, measured width and startHeight. The paint is made once in the
 * constructor, and the same path object is handed to every draw. Only setIsShowWaterMark forces a
 * redraw, so the name and height setters should be called before it.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melvenix.android.util.WatermarkDrawer;

public class WaterMarkLayout extends LinearLayout {

    Paint paint;
    Path watermarkPath;

    int measuredHeight = 0;
    int measuredWidth = 0;

    private boolean showWaterMark = false;
    private String companyName;
    private String userName;
    private int startHeight = 0;

    public WaterMarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = WatermarkDrawer.createWatermarkPaint(context);
        if (watermarkPath == null)
            watermarkPath = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Because super runs first, this copy is painted over the children.
        super.dispatchDraw(canvas);
        if (showWaterMark) {
            WatermarkDrawer.drawWatermark(getContext(), canvas, paint, watermarkPath, companyName, userName, measuredWidth, startHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so this copy lies beneath them.
        super.onDraw(canvas);
        if (showWaterMark) {
            WatermarkDrawer.drawWatermark(getContext(), canvas, paint, watermarkPath, companyName, userName, measuredWidth, startHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        // Stores the width that drawWatermark receives on every draw.
        measuredWidth = getMeasuredWidth();
    }

    public void setIsShowWaterMark(boolean isShowWaterMark) {
        this.showWaterMark = isShowWaterMark;
        // Redraws at once so turning the watermark on or off shows without waiting for another
        // change.
        invalidate();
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
