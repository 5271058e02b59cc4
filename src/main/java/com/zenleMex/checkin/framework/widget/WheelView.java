/*
 * Picker built on a ScrollView: text items sit in stacked single-line rows, padded with offset
 * blank rows at each end so any real item can rest in the centre row between two divider lines.
 * Loading builds the rows, and the first row fixes itemHeight and sizes the view to offset*2+1
 * rows. Scrolling recolors the centre row. After a touch ends, ScrollChecker polls until scrolling
 * stops, then a snap task aligns a row, sets selectedPosition (an index into the padded list) and
 * calls the listener.
 */
package com.zenleMex.checkin.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onItemSelected(boolean touching, int position, String item);
    }

    private Context context;

    private LinearLayout itemContainer;
    private Paint paint;

    private int[] dividerLines;

    private OnWheelViewListener listener;

    private LinkedList<String> items = new LinkedList<>();
    /**
     * Blank rows padded at each end, and the padded index of the centre slot; loading reads it, so
     * set it before setItems.
     */
    int offset = 1;
    int selectedPosition = 1;
    private Runnable scrollChecker = new ScrollChecker();
    private int visibleItemCount;
    /**
     * Row height in pixels, 0 until the first row is measured, then never recomputed.
     */
    int itemHeight = 0;
    private int textSize = 20;
    private int normalTextColor = 0xffbbbbbb;
    private int selectedTextColor = 0xff0288ce;
    private int lineColor = 0xff83cde6;
    private int viewWidth;
    private boolean lineVisible = true;
    private boolean touching = false;
    private float touchStartY = 0f;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * On the first call it also fixes itemHeight and resizes both the container and this view to
     * visibleItemCount rows.
     */
    private TextView createItemView(String item) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setSingleLine(true);
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        itemView.setText(item);
        itemView.setTextSize(textSize);
        itemView.setGravity(Gravity.CENTER);
        int padding = dip2px(15f);
        itemView.setPadding(padding, padding, padding, padding);
        if (0 == itemHeight) {
            itemHeight = measureItemHeight(itemView);
            itemContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight * visibleItemCount));
            // The cast requires a LinearLayout parent; the width is kept and only the height is
            // replaced.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleItemCount));
        }
        return itemView;
    }

    private int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int measureItemHeight(View view) {
        // The height is capped at Integer.MAX_VALUE >> 2 so it fits the size bits of a
        // MeasureSpec.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    /**
     * Colors the row nearest the centre slot. With itemHeight 100 and offset 1, currentY 240
     * leaves 40 past a row, so child 3 is selected; 260 leaves 60, over half a row, so child 4 is
     * selected.
     */
    final void updateTextColors(int currentY) {
        int current = currentY / itemHeight + offset;
        int i = currentY % itemHeight;
        int multiplier = currentY / itemHeight;
        int index = 0 == i ? current = multiplier + offset
                : i > itemHeight / 2 ? current = offset + multiplier + 1 : current;
        int childCount = itemContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            TextView tv = (TextView) itemContainer.getChildAt(j);
            if (null == tv) {
                return;
            }
            if (index == j) {
                tv.setTextColor(this.selectedTextColor);
            } else {
                tv.setTextColor(this.normalTextColor);
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        this.setFadingEdgeLength(0);
        if (Build.VERSION.SDK_INT >= 9) {
            this.setOverScrollMode(OVER_SCROLL_NEVER);
        }
        this.setVerticalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(itemContainer);
    }

    private void initData() {
        // Set before rows are built, because the first createItemView sizes the view from it.
        visibleItemCount = offset * 2 + 1;
        itemContainer.removeAllViews();
        for (String item : items) {
            itemContainer.addView(createItemView(item));
        }
        updateTextColors(itemHeight * (selectedPosition - offset));
    }

    /**
     * index counts real items from 0; touching is cleared so the listener sees a change that did
     * not come from touch.
     */
    private void setSelectedIndex(@IntRange(from = 0) int index) {
        touching = false;
        this.post(new ScrollToItemTask(this, index));
    }

    /**
     * With offset 2, [a, b, c] becomes ["", "", a, b, c, "", ""].
     */
    private void loadItems(List<String> data) {
        items.clear();
        items.addAll(data);
        for (int i = 0; i < offset; i++) {
            items.addFirst("");
            items.addLast("");
        }
        initData();
    }

    /**
     * 50 ms later ScrollChecker compares scrollY with this value to tell whether scrolling has
     * stopped.
     */
    private void scheduleScrollCheck() {
        lastScrollY = this.getScrollY();
        this.postDelayed(scrollChecker, 50);
    }

    /**
     * Passes the real position but reads the text from the padded list.
     */
    final void notifyItemSelected() {
        if (null != listener) {
            int position = this.selectedPosition - offset;
            listener.onItemSelected(touching, position, this.items.get(this.selectedPosition));
        }
    }

    // Slows the fling down to a third of its velocity.
    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 3);
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getOffset() {
        return offset;
    }

    public int getSelectedIndex() {
        return this.selectedPosition - offset;
    }

    public String getSelectedItem() {
        return this.items.get(this.selectedPosition);
    }

    public int getTextColor() {
        return selectedTextColor;
    }

    public int getTextSize() {
        return textSize;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTextColors(t);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reinstalls the divider background, whose constructor reads the width just stored.
        this.viewWidth = w;
        this.setBackgroundDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Set on every event and cleared only by setSelectedIndex, so selections made by dragging
        // report true.
        touching = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP: {
                // Drag distance, positive when the finger moved down; it shadows the offset field.
                float offset = ev.getY() - touchStartY;
                // Wraps around: dragging down on the first real item selects the last, and
                // dragging up on the last selects the first. With offset 1 and 5 items, size is 7,
                // so the last item sits at padded index 5 and real index 4.
                if (selectedPosition == this.offset && offset > 0) {
                    setSelectedIndex(items.size() - this.offset * 2 - 1);
                } else if (selectedPosition == (items.size() - this.offset - 1) && offset < 0) {
                    setSelectedIndex(0);
                } else {
                    scheduleScrollCheck();
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setBackground(Drawable background) {
        this.setBackgroundDrawable(background);
    }

    // The given drawable is ignored; the divider lines are always drawn instead.
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(new DividerDrawable());
    }

    public void setItems(List<String> data) {
        loadItems(data);
        setSelectedIndex(0);
    }

    public void setItems(List<String> data, int selectedIndex) {
        loadItems(data);
        setSelectedIndex(selectedIndex);
    }

    public void setItems(List<String> data, String selectedItem) {
        loadItems(data);
        setSelectedItem(selectedItem);
    }

    public void setLineColor(@ColorInt int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineVisible(boolean visible) {
        this.lineVisible = visible;
    }

    public void setOffset(@IntRange(from = 1, to = 4) int offset) {
        if (offset < 1 || offset > 4) {
            throw new IllegalArgumentException("Offset must between 1 and 4");
        }
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /**
     * Matches against the padded list with equals and stops at the first hit; if nothing matches,
     * the selection stays unchanged.
     */
    public void setSelectedItem(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                setSelectedIndex(i - offset);
                break;
            }
        }
    }

    public void setTextColor(@ColorInt int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setTextColor(@ColorInt int normalTextColor, @ColorInt int selectedTextColor) {
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    private class DividerDrawable extends Drawable {
        DividerDrawable() {
            // Falls back to the display width before the first size change; the cast needs an
            // Activity context.
            if (0 == viewWidth) {
                viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            }
            // Created once and kept on the view, so later drawables reuse it and later
            // setLineColor calls do not recolor it.
            if (lineVisible && null == paint) {
                WheelView.this.paint = new Paint();
                paint.setColor(lineColor);
                paint.setStrokeWidth(dip2px(1));
            }
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (lineVisible) {
                // Computed on the first draw and cached: itemHeight 60 and offset 1 put the lines
                // at y 60 and 120, framing the centre row.
                if (null == dividerLines) {
                    dividerLines = new int[2];
                    dividerLines[0] = itemHeight * offset;
                    dividerLines[1] = itemHeight * (offset + 1);
                }
                canvas.drawLine(viewWidth / 6, dividerLines[0], viewWidth * 5 / 6, dividerLines[0], paint);
                canvas.drawLine(viewWidth / 6, dividerLines[1], viewWidth * 5 / 6, dividerLines[1], paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }

    /**
     * Scroll position stored by scheduleScrollCheck; the snap tasks compute their targets from it.
     */
    int lastScrollY;

    class ScrollChecker implements Runnable {
        // Wheel this checker belongs to, used by the snapping tasks.
        final WheelView wheelView = WheelView.this;

        private ScrollChecker() {
        }

        @Override
        public void run() {
            // Without a measured row there is nothing to snap to, so polling ends.
            if (0 == itemHeight) {
                return;
            }
            int newY = getScrollY();
            // An unchanged position across the 50 ms delay means scrolling has stopped.
            if (lastScrollY - newY == 0) {
                // With itemHeight 100 and scrollY 230, i is 30 and offset 2, so ScrollBackTask
                // returns to 200; at 270, ScrollForwardTask goes to 300.
                final int i = lastScrollY % itemHeight;
                final int offset = lastScrollY / itemHeight;
                if (0 == i) {
                    selectedPosition = offset + WheelView.this.offset;
                    notifyItemSelected();
                } else if (i > itemHeight / 2) {
                    post(new ScrollForwardTask(this, i, offset));
                } else {
                    post(new ScrollBackTask(this, i, offset));
                }
            } else {
                // Still moving, so record the new position and check again.
                scheduleScrollCheck();
            }
        }
    }
}
