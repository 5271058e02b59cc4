/*
 * ExpandableListView that pins a header view over the top of the list for the group at the first
 * visible row. Scroll and layout passes find the packed group and child of that row and call
 * updateHeader. updateHeader asks the FoldAdapter for a header state, lets the adapter draw the
 * header, and positions it; dispatchDraw then paints it above the rows. The adapter also records
 * each group's expanded state, which group clicks and taps on the pinned header flip together with
 * expandGroup and collapseGroup. The adapter must implement FoldAdapter, and updateHeader also
 * casts it to BaseExpandableListAdapter.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class FoldListView extends ExpandableListView
        implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

    /**
     * The adapter must also implement this contract. getHeaderState is read as 0 = hide the
     * header, 1 = pin it at the top, 2 = let the next row push it up; any other value leaves
     * headerVisible as it was.
     */
    public static interface FoldAdapter {

        // 绘制组头视图
        void drawHeader(View headerView, int groupPosition,
                int firstVisibleChild, int alpha);

        // 获得组头状态
        int getHeaderState(int groupPosition, int childPosition);

        // 组展开收拢状态,state：0 为收拢，1为展开
        void setGroupExpanded(int group, int state);

        // 获得分组展开收拢状态,state：0 为收拢，1为展开
        int getGroupState(int group);
    }

    /**
     * Touch-down position, compared on up to decide whether the gesture was a tap on the header.
     */
    private float downX;
    private float downY;
    /**
     * Only while this is true does dispatchDraw paint the header and onTouchEvent test for header
     * taps.
     */
    private boolean headerVisible;
    /**
     * Header size from the last onMeasure, used both to lay the header out and as its tap hit box.
     */
    private int headerWidth;
    private int headerHeight;

    private View mHeaderView;

    private FoldAdapter adapter;

    public FoldListView(Context context) {
        super(context);
        bindListeners();
    }

    public FoldListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindListeners();
    }

    public FoldListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindListeners();
    }

    /**
     * Flips the group under the pinned header: collapses it if the adapter records it as expanded
     * (1) and expands it otherwise, then selects that group.
     */
    private void toggleGroupAtTop() {
        int groupPosition = ExpandableListView
                .getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (adapter.getGroupState(groupPosition) == 1) {
            collapseGroup(groupPosition);
            adapter.setGroupExpanded(groupPosition, 0);
        } else {
            expandGroup(groupPosition);
            adapter.setGroupExpanded(groupPosition, 1);
        }
        setSelectedGroup(groupPosition);
    }

    /**
     * Header state from the previous onLayout; the header is laid out again at the top only when
     * the state changes.
     */
    private int lastState = -1;

    private void bindListeners() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    public void updateHeader(int group, int child) {
        // Nothing is placed without a header, an adapter or at least one group. The cast requires
        // the adapter to extend BaseExpandableListAdapter.
        if (mHeaderView == null || adapter == null
                || ((BaseExpandableListAdapter) adapter).getGroupCount() == 0) {
            return;
        }

        switch (adapter.getHeaderState(group, child)) {
        case 0:
            headerVisible = false;
            break;
        case 1:
            adapter.drawHeader(mHeaderView, group, child, 255);
            if (mHeaderView.getTop() != 0) {
                mHeaderView.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
            break;
        // The header is shifted up by the gap and faded when the first visible row's bottom is
        // above the header's height. Example: a 60 px header with bottom 45 gives y = -15 and
        // alpha = 255 * 45 / 60 = 191. Once bottom is 60 or more, y = 0 and alpha = 255.
        case 2:
            View firstView = getChildAt(0);
            int bottom = firstView.getBottom();
            // This local holds the header's laid-out height, while the layout call below uses the
            // field value from onMeasure.
            int headerHeight = mHeaderView.getHeight();
            int y;
            int alpha;
            if (bottom < headerHeight) {
                y = bottom - headerHeight;
                alpha = 255 * (headerHeight + y)
                        / headerHeight;
            } else {
                y = 0;
                alpha = 255;
            }
            adapter.drawHeader(mHeaderView, group, child, alpha);
            // The header is laid out again only when its top moves, not on every scroll frame.
            if (mHeaderView.getTop() != y) {
                mHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
            }
            headerVisible = true;
            break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so that the header sits on top of them.
        if (headerVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    public int getmHeaderViewHeight() {
        return headerHeight;
    }

    public int getmHeaderViewWidth() {
        return headerWidth;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (adapter.getGroupState(groupPosition) == 0) {
            adapter.setGroupExpanded(groupPosition, 1);
            parent.expandGroup(groupPosition);
        } else if (adapter.getGroupState(groupPosition) == 1) {
            adapter.setGroupExpanded(groupPosition, 0);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(pos);
        int child = ExpandableListView.getPackedPositionChild(pos);
        int state = adapter != null ? adapter.getHeaderState(group, child) : lastState;
        if (mHeaderView != null && adapter != null && state != lastState) {
            lastState = state;
            mHeaderView.layout(0, 0, headerWidth, headerHeight);
        }
        updateHeader(group, child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header is not a list row, so it is measured here by hand; its size feeds both layout
        // and hit testing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = mHeaderView.getMeasuredWidth();
            headerHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // firstVisibleItem is a flat list position, so it is converted to a packed group/child
        // position before the header is updated.
        long pos = getExpandableListPosition(firstVisibleItem);
        updateHeader(ExpandableListView.getPackedPositionGroup(pos),
                ExpandableListView.getPackedPositionChild(pos));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * While the header shows, a tap counts only when down and up both fall inside the header's box
     * at the top left and the movement between them stays within the header's width and height.
     * Such a tap toggles the top group and is consumed. Example: with a 480 x 60 header, down at
     * (100, 20) and up at (110, 30) toggles the group.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onHeader = false;
        if (headerVisible) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                onHeader = (downX <= headerWidth) && (downY <= headerHeight);
                break;
            case MotionEvent.ACTION_UP:
                float x = ev.getX();
                float y = ev.getY();
                float offsetX = Math.abs(x - downX);
                float offsetY = Math.abs(y - downY);
                onHeader = (x <= headerWidth) && (y <= headerHeight)
                        && (offsetX <= headerWidth) && (offsetY <= headerHeight);
                if (onHeader && mHeaderView != null) {
                    toggleGroupAtTop();
                }
                break;
            }
        }
        return onHeader || super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException for an adapter that does not implement FoldAdapter.
        this.adapter = (FoldAdapter) adapter;
    }

    /**
     * The header must be non-null, since setLayoutParams is called on it. Match-width and
     * wrap-height params let it be measured; the list's fading edge is turned off, and
     * requestLayout triggers the measure and layout passes that size and place the header.
     */
    public void setHeaderView(View header) {
        mHeaderView = header;
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * These setters overwrite the stored size and visibility directly. onMeasure replaces the size
     * whenever a header is set, and updateHeader replaces the visibility for states 0 to 2.
     */
    public void setmHeaderViewHeight(int mHeaderViewHeight) {
        this.headerHeight = mHeaderViewHeight;
    }

    public void setmHeaderViewVisible(boolean mHeaderViewVisible) {
        this.headerVisible = mHeaderViewVisible;
    }

    public void setmHeaderViewWidth(int mHeaderViewWidth) {
        this.headerWidth = mHeaderViewWidth;
    }

}
