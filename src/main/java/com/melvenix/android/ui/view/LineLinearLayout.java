/*
 * Draws a rounded, pill-shaped coloured background behind its children and switches between an
 * unfocused look and a focused look with a border. The focus state comes from two sources, the
 * layout's own focus changes and those of an EditText child found after inflation, and both end in
 * setStatus. setStatus picks the fill colour and swaps the left and right icon images, then
 * invalidates; dispatchDraw paints with the size and radius onMeasure recorded. Icon drawables are
 * given as focused and normal pairs through setLeftDrawable and setRightDrawable.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.client.R;

/**
 * 边框的LinearLayout,色块分为背景和中间两部分.左右两边是图标
 * 
 */
public class LineLinearLayout extends LinearLayout implements
        View.OnFocusChangeListener {
    private RectF backgroundRect;
    private Context mContext;
    private RectF innerRect;
    private Paint mPaint;
    /**
     * Colour of the outer rounded rect, either normalColor or focusColor as chosen by setStatus.
     */
    private int color;
    private int width;
    private int height;
    /**
     * Half the measured height, so both ends are full semicircles.
     */
    private int radius;
    /**
     * 1 means focused; any other value is drawn as unfocused. Starts at 2.
     */
    private int status = 2;
    private int normalColor;
    private int focusColor;
    private EditText mEditText;
    /**
     * 左右两边的2个情况的图标
     */
    private int focusLeftDrawable = -1;// 左边的有焦点显示图
    /**
     * -1 marks an icon that has not been given; setStatus then leaves that ImageView's image as it
     * is.
     */
    private int focusRightDrawable = -1;// 右边的有焦点显示图

    private int normalLeftDrawable = -1;// 左边的无焦点显示图
    private int normalRightDrawable = -1;// 右边的无焦点显示图

    /**
     * 左右两边的图标
     */
    private ImageView leftIcon;
    private ImageView rightIcon;

    /**
     * Field initialisers run before the constructor body, so this reads from the application
     * context; mContext is still null at this point.
     */
    private int borderWidth = EContactApplication.getContext().getResources().getDimensionPixelSize(R.dimen.common_bg_frame_line);

    public LineLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LineLinearLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Registers this layout as the EditText's focus listener, so focus moving into the text field
     * reaches onFocusChange; it replaces any focus listener the EditText had.
     */
    private void bindEditTextFocus() {
        try {
            if (mEditText != null) {
                mEditText.setOnFocusChangeListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        normalColor = mContext.getResources().getColor(R.color.edittext_bg_color);
        focusColor = mContext.getResources().getColor(
                R.color.btn_normal);
        color = normalColor;
        // Runs before any children are inflated, so the icons are still null here and only the
        // colour takes effect.
        setStatus(status);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count = canvas.save();
        mPaint.setColor(color);
        // Created once and resized on every draw, so later changes to width or height are
        // picked up; the same applies to innerRect.
        if (backgroundRect == null)
            backgroundRect = new RectF();
        backgroundRect.set(0, 0, width, height);
        canvas.drawRoundRect(backgroundRect, radius, radius, mPaint);
        // Focused: the outer rect was just filled with focusColor, and painting the inner rect
        // over it in normalColor leaves a ring borderWidth wide. For example 200 by 48 with
        // borderWidth 2 gives an inner rect from (2,2) to (198,46), both drawn with radius 24.
        if (status == 1) {
            if (innerRect == null)
                innerRect = new RectF();
            innerRect.set(borderWidth, borderWidth, width
                    - borderWidth, height - borderWidth);
            mPaint.setColor(normalColor);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(innerRect, radius, radius, mPaint);
        }
        // The saved canvas state is restored before the children draw, and since they draw after
        // the background they appear above it.
        canvas.restoreToCount(count);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several EditText children exist, mEditText ends as the last one; ImageViews fill
        // leftIcon and then rightIcon in child order, and any further ones are ignored.
        int child = this.getChildCount();
        if (child > 0) {
            for (int i = 0; i < child; i++) {
                View c = getChildAt(i);
                if (c instanceof EditText) {
                    mEditText = (EditText) c;
                } else if (c instanceof ImageView) {
                    if (leftIcon == null)// 如果左边是空就先填左边
                        leftIcon = (ImageView) c;
                    else if (rightIcon == null)// 再填右边
                        rightIcon = (ImageView) c;
                }
            }
        }
        bindEditTextFocus();
        // Replaces any padding given in XML with equal left and right padding and none at top or
        // bottom.
        setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_dz1), 0,
                mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_dz1), 0);
    }

    /**
     * Called for focus changes of the bound EditText.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            setStatus(1);
        else
            setStatus(2);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        // Called for focus changes of the layout itself; both focus paths map to the same status
        // values.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus)
            setStatus(1);
        else
            setStatus(2);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until the first measure, width and height are 0, so dispatchDraw draws empty rects.
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        // height / 2 is integer division before Math.round, so a height of 49 gives 24.
        radius = Math.round(height / 2);
    }

    /**
     * 设置左边的图标
     * 
     * @param focusLeftDrawable
     *            当焦点在该控件上的时候显示的图标
     * @param normalLeftDrawable
     *            当焦点不在该控件上显示的图标
     */
    public void setLeftDrawable(int focusLeftDrawable, int normalLeftDrawable) {
        this.focusLeftDrawable = focusLeftDrawable;
        this.normalLeftDrawable = normalLeftDrawable;
        // Reapplies the current status so the matching icon appears now, not only on the next
        // focus change.
        setStatus(status);
    }

    /**
     * 设置右边的图标
     * 
     * @param focusRightDrawable
     *            当焦点在该控件上的时候显示的图标
     * @param normalRightDrawable
     *            当焦点不在该控件上显示的图标
     */
    public void setRightDrawable(int focusRightDrawable, int normalRightDrawable) {
        this.focusRightDrawable = focusRightDrawable;
        this.normalRightDrawable = normalRightDrawable;
        setStatus(status);
    }

    /**
     * 重新设置颜色 1=fucos 2=unfocus
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == 1) {
            if (leftIcon != null && focusLeftDrawable != -1) {
                leftIcon.setImageResource(focusLeftDrawable);
            }
            if (rightIcon != null && focusRightDrawable != -1) {
                rightIcon.setImageResource(focusRightDrawable);
            }
            mPaint.setStyle(Paint.Style.FILL);
            //fucos backgrond
            color = focusColor;
        } else {
            if (leftIcon != null && normalLeftDrawable != -1) {
                leftIcon.setImageResource(normalLeftDrawable);
            }
            if (rightIcon != null && normalRightDrawable != -1) {
                rightIcon.setImageResource(normalRightDrawable);
            }
            mPaint.setStyle(Paint.Style.FILL);
          //unfocuse backgrond
            color = normalColor;
        }
        // invalidate makes dispatchDraw run again with the new colour.
        invalidate();
    }
}
