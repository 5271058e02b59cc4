/*
 * Lays out a row-wrapping set of pill-shaped text tags, one per string given to setTags, with at
 * most one shown as selected. setTags rebuilds every child TagView, storing its index as the view
 * tag and attaching a TagClickListener; clicks come back through setSelectedIndex, which rebuilds
 * the children again so the checked flag follows the stored index. onMeasure and onLayout both
 * walk the children left to right and wrap to a new row when the next child would pass the
 * available width. Each TagView draws its own white fill and outline and swaps text and stroke
 * colours while pressed.
 */
package com.zenleMex.checkin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CheckinFeedbackTagsView extends ViewGroup {

    /**
     * Holds the caller's list itself, so setSelectedIndex can rebuild from it.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Spacings and paddings are converted from dp once, using the view's display metrics, when the
     * instance is built.
     */
    private int horizontalSpacing = (int) dpToPx(12);
    private int verticalSpacing = (int) dpToPx(12);
    private int horizontalPadding = (int) dpToPx(12);
    private int verticalPadding = (int) dpToPx(3);

    private int strokeColor = Color.parseColor("#d9e5ea");
    /**
     * Pressed colours reuse the normal RGB values with an alpha prefix added.
     */
    private int pressedStrokeColor = Color.parseColor("#7dd9e5ea");
    /**
     * Stroke width is in pixels, not dp; onSizeChanged also uses it to inset the outline.
     */
    private float strokeWidth = 1;

    private int textColor = Color.parseColor("#98a1a8");
    private int pressedTextColor = Color.parseColor("#7d98a1a8");

    /**
     * -1 means no tag is selected; any other value is compared with each child's position in
     * setTags.
     */
    private int selectedIndex = -1;

    OnTagChangeListener tagChangeListener;

    public CheckinFeedbackTagsView(Context context) {
        this(context, null);
    }

    public CheckinFeedbackTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckinFeedbackTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so the loop below can read their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        int height = 0;

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int lineWidth = 0;

        int lines = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Where spacing is 12 px and 300 px are available, children 120 px wide give lineWidth
            // 132, then 264; the third would reach 384 > 300, so a new row starts, lines becomes 1
            // and height adds that child's height plus the vertical spacing.
            if (lineWidth + childWidth > widthSpecSize) {
                lines++;
                height += childHeight + verticalSpacing;
                lineWidth = 0;
            } else {
                height = Math.max(height, childHeight);
            }

            lineWidth += childWidth;

            // The gap is added after every child, so when the next wrap test runs, lineWidth
            // already counts the gap before that child.
            lineWidth += horizontalSpacing;
        }

        // Without an exact width, a single row reports its summed width including the trailing
        // gap, and several rows report the full available width.
        width = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : (lines == 0 ? lineWidth : widthSpecSize);
        height = heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : height;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed relative to this view's own origin, limited to the width the parent
        // gave.
        int maxWidth = r - l;

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            right = left + measuredWidth;
            bottom = top + measuredHeight;

            // A child that would end past maxWidth moves to the start of the next row, and top
            // moves down by this child's height plus the vertical spacing.
            if (right > maxWidth) {
                left = 0;
                right = left + measuredWidth;

                top += verticalSpacing + measuredHeight;
                bottom = top + measuredHeight;
            }

            child.layout(left, top, right, bottom);

            // The next child starts after this one plus the horizontal gap.
            left += measuredWidth + horizontalSpacing;
        }
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        this.tagChangeListener = listener;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebuilds every child from the current list so the checked flag is applied again.
        setTags(tags);
    }

    public void setTags(List<String> tagsList) {
        tags = tagsList;
        // Removing all views first keeps repeated calls from duplicating tags.
        removeAllViews();
        if (tagsList != null && !tagsList.isEmpty()) {
            for (int i = 0; i < tagsList.size(); i++) {
                String tag = tagsList.get(i);
                TagView tagView = new TagView(getContext(), tag);
                // The Integer position stored here is what TagClickListener reads back to select
                // the tag.
                tagView.setTag(i);
                tagView.setChecked(i == selectedIndex);
                tagView.setOnClickListener(new TagClickListener(this, tag));
                addView(tagView);
            }
        } else {
            // A null or empty list hides the whole view; this method never makes it visible again.
            setVisibility(GONE);
        }
    }

    /**
     * Single-line text tag with rounded ends; its padding and colours come from the enclosing view
     * instance.
     */
    class TagView extends android.support.v7.widget.AppCompatTextView {

        /**
         * The caps are squares whose half circles form the rounded ends; body is the rectangle
         * between the cap centres.
         */
        private RectF leftCap = new RectF();
        private RectF rightCap = new RectF();
        private RectF body = new RectF();

        private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        boolean isChecked = false;
        /**
         * Built in onSizeChanged, because its shape depends on the view's size.
         */
        private Path outlinePath = new Path();

        private boolean pressed = false;

        public TagView(Context context, CharSequence text) {
            super(context);
            setText(text);
            // 14 is in sp, the unit setTextSize uses by default.
            setTextSize(14);
            setSingleLine();

            int horizontalPadding = CheckinFeedbackTagsView.this.horizontalPadding;
            int verticalPadding = CheckinFeedbackTagsView.this.verticalPadding;

            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            updatePaints();
        }

        /**
         * The fill is always white; only the text and stroke colours depend on the pressed flag.
         */
        private void updatePaints() {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.WHITE);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);

            if (pressed) {
                setTextColor(CheckinFeedbackTagsView.this.pressedTextColor);
                strokePaint.setColor(pressedStrokeColor);
            } else {
                setTextColor(CheckinFeedbackTagsView.this.textColor);
                strokePaint.setColor(strokeColor);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Background goes down before super.onDraw so the text paints over it: the left half
            // circle sweeps from 90 to 270 degrees, the right from -90 to 90, and the rectangle
            // fills the middle.
            canvas.drawArc(leftCap, 90, 180, true, fillPaint);
            canvas.drawArc(rightCap, -90, 180, true, fillPaint);
            canvas.drawRect(body, fillPaint);
            canvas.drawPath(outlinePath, strokePaint);

            super.onDraw(canvas);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Insetting by the stroke width keeps the outline stroke from being clipped at the
            // view edges.
            int padding = (int) strokeWidth;

            int left = padding;
            int top = padding;
            int right = (int) (left + w - 2 * strokeWidth);
            int bottom = (int) (top + h - 2 * strokeWidth);

            // With w 100, h 30 and stroke 1, left and top are 1, right is 99, bottom is 29 and the
            // radius is 14, so the caps span 1–29 and 71–99 and the body spans 15–85.
            int radius = (int) ((bottom - top) / 2.0F);

            leftCap.set(left, top, left + (bottom - top), bottom);
            rightCap.set(right - (bottom - top), top, right, bottom);
            body.set(left + radius, top, right - radius, bottom);

            // Resetting clears the outline built for an earlier size; the arcs trace the ends, and
            // the moveTo/lineTo pairs add the straight top, bottom and side segments.
            outlinePath.reset();
            outlinePath.addArc(leftCap, 90, 180);
            outlinePath.addArc(rightCap, -90, 180);
            outlinePath.moveTo(left + radius, top);
            outlinePath.lineTo(right - radius, top);
            outlinePath.moveTo(left + radius, bottom);
            outlinePath.lineTo(right - radius, bottom);
            outlinePath.moveTo(left, top + radius);
            outlinePath.lineTo(left, bottom - radius);
            outlinePath.moveTo(right, top + radius);
            outlinePath.lineTo(right, bottom - radius);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the press state is tracked here; returning super's result keeps normal click
            // handling, so the OnClickListener still fires.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    updatePaints();
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    updatePaints();
                    invalidate();
                    break;
            }
            return super.onTouchEvent(event);
        }

        /**
         * Stores the flag that TagClickListener reads to choose between clearing and setting the
         * selection.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
            updatePaints();
        }
    }

    /**
     * isAdd is true when a tag becomes selected and false when the selected tag is clicked again
     * and cleared.
     */
    public interface OnTagChangeListener {
        void onTagChanged(CheckinFeedbackTagsView tagsView, String tag, boolean isAdd);
    }
}
