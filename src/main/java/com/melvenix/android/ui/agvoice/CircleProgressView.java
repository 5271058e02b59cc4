/*
 * Draws an arc ring around an avatar that moves from an old progress value to a new one. Callers
 * pass a RingData holding percentages and a change fraction to refreshDrawData. That method
 * converts the percentages to degrees and invalidates the view, and onDraw then draws the
 * interpolated arc centred in the view.
 */
package com.melvenix.android.ui.agvoice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melvenix.client.R;

public class CircleProgressView extends View {

    private int mProgressColor;
    private Paint mPaint;
    private RectF mArcRectF;
    private int STROKE_WIDTH;
    private int mRadius;
    private int mPosX, mPosY;
    /**
     * In canvas angles 90 degrees is the bottom, so the arc grows clockwise from the bottom.
     */
    private final int START_ARC = 90;
    private int mCurrentProgress;
    private int mOldProgress;
    private int mNewProgress;
    private RingData mDrawData;

    public CircleProgressView(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void drawProgress(Canvas canvas) {
        mPaint.setColor(mProgressColor);
        mPosX = getWidth() / 2;
        mPosY = getHeight() / 2;
        // The bounds are rebuilt on every draw around the view centre, so size changes are picked
        // up.
        mArcRectF.set(mPosX - mRadius, mPosY - mRadius, mPosX + mRadius, mPosY + mRadius);
        // Example: old 20% and new 50% become 72 and 180 degrees. With changePercent 0.5 the sweep
        // is 72 + 108 * 0.5 = 126 degrees.
        mCurrentProgress= mOldProgress+(int)((mNewProgress-mOldProgress)*mDrawData.changePercent);
        canvas.drawArc(mArcRectF, START_ARC, mCurrentProgress, false, mPaint);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mArcRectF = new RectF();
        mProgressColor = context.getResources().getColor(R.color.agora_color_fc10);
        STROKE_WIDTH = (int) context.getResources().getDimension(
                R.dimen.agroa_avatar_ring_width);
        // The stroke is centred on this radius, so the ring spans half a stroke on either side of
        // the avatar edge plus one stroke width.
        mRadius = STROKE_WIDTH
                + (int) (context.getResources().getDimension(R.dimen.agroa_mid_avatar_size) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // Nothing is drawn until refreshDrawData has supplied data.
        if (null != mDrawData) { //draw progress
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(STROKE_WIDTH);
            drawProgress(canvas);
        }
    }

    public void refreshDrawData(RingData drawData) {
        mDrawData = drawData;
        // Multiplying by 3.6 maps 0–100 percent to 0–360 degrees, with the fraction truncated to
        // an int.
        mOldProgress = (int) (mDrawData.oldProgress * 3.6);
        mNewProgress=(int)(mDrawData.newProgress*3.6);
        invalidate();
    }

    public void setRadius(int radius){
        // Adds the stroke width in the same way as init does, so the radius passed in is the inner
        // size.
        mRadius =STROKE_WIDTH+radius;
    }






    /**
     * oldProgress and newProgress are percentages, and changePercent is the interpolation fraction
     * from 0 to 1 between them.
     */
    public static class RingData {
        float changePercent;
        int oldProgress, newProgress;


        public RingData(int oldProgress, int newProgress, float changePercent) {
            this.oldProgress = oldProgress;
            this.newProgress = newProgress;
            this.changePercent = changePercent;
        }
    }


}
