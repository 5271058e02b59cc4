package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots of a guide pager: one outlined circle per page and a filled circle that slides
 * between them as the pages are swiped.
 */
public class NaviIndicatorView extends View {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int circleCount = 0;
    private int radius = 8;
    /** Gap between two circles, in pixels. */
    private int stroke = 16;

    private int currentPage = 0;
    private float pageOffset = 0f;

    public NaviIndicatorView(Context context) {
        this(context, null);
    }

    public NaviIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        strokePaint.setColor(0xFFFFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setCirclesCounts(int count) {
        circleCount = count;
        requestLayout();
        invalidate();
    }

    public void setCircleRadius(int radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setCircleStoken(int stroke) {
        this.stroke = stroke;
        requestLayout();
        invalidate();
    }

    /**
     * page is the page at the left of the swipe and offset how far (0 to 1) the next one has come
     * in, as ViewPager.OnPageChangeListener.onPageScrolled reports them.
     */
    public void updateIndicator(int page, float offset) {
        currentPage = page;
        pageOffset = offset;
        invalidate();
    }

    private int contentWidth() {
        return circleCount <= 0 ? 0 : circleCount * radius * 2 + (circleCount - 1) * stroke;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = contentWidth() + getPaddingLeft() + getPaddingRight() + 2;
        int height = radius * 2 + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleCount <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth()) / 2f;
        float cy = getHeight() / 2f;
        float step = radius * 2 + stroke;
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(left + radius + i * step, cy, radius, strokePaint);
        }
        float cx = left + radius + (currentPage + pageOffset) * step;
        canvas.drawCircle(cx, cy, radius, fillPaint);
    }
}
