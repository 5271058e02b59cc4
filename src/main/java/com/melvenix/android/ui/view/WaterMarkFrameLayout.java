/*
 * A FrameLayout that can paint a watermark with a company name and a user name over its children.
 * The setters store the text, the start height and the on/off flag in plain fields. dispatchDraw
 * passes them, with the width captured in onMeasure, to WatermarkDrawer after the children are
 * drawn.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melvenix.android.util.WatermarkDrawer;

public class WaterMarkFrameLayout extends FrameLayout {

    private String companyName;
    private String userName;
    Path waterMarkPath;
    Paint paint;
    private boolean showWaterMark = false;//默认不显示水印
    private int startHeight = 0;

    /**
     * Only the XML constructor exists; the watermark paint comes from WatermarkDrawer, and a
     * single Path is kept and passed in on every draw.
     */
    public WaterMarkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = WatermarkDrawer.createWatermarkPaint(context);

        if (waterMarkPath == null) {
            waterMarkPath = new Path();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the watermark lands on top of them.
        super.dispatchDraw(canvas);

        if (showWaterMark) {
            WatermarkDrawer.drawWatermark(getContext(),
                    canvas,
                    paint,
                    waterMarkPath,
                    companyName,
                    userName,
                    measuredWidth,
                    startHeight);
        }
    }

    /**
     * Filled in by onMeasure; both stay 0 until the first measure pass.
     */
    int measuredHeight = 0;
    int measuredWidth = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    /**
     * 控制是否显示水印
     */
    public void setIsShowWaterMark(boolean isShow) {
        // These setters only store values and request no redraw, so a change shows on the next
        // draw.
        showWaterMark = isShow;
    }

    /**
     * 设置开始高度
     *
     * @param startHeight
     */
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
