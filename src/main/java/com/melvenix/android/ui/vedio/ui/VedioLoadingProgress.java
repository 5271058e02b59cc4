/*
 * A progress bar that draws its current progress value as black 20-pixel text, with the baseline
 * at (10, 10).
 */
package com.melvenix.android.ui.vedio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VedioLoadingProgress extends ProgressBar {
    private final Paint mPaint;

    public VedioLoadingProgress(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(20);
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        // The number is drawn after super.onDraw, so it sits over the bar.
        super.onDraw(canvas);
        final int number = getProgress();
        getMax();
        final float x = 10;
        final float y = 10;
        canvas.drawText(number + "", x, y, mPaint);
    }

    @Override
    protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public synchronized void setMax(final int max) {
        super.setMax(max);
    }

    @Override
    public synchronized void setProgress(final int progress) {
        super.setProgress(progress);
    }
}
