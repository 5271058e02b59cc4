/*
 * Shows adapter items in one horizontal row and scrolls them by drags and flings. Touches feed a
 * GestureDetector whose scroll callbacks only move the wanted position mNextX or drive the
 * Scroller, then request a layout. onLayout does the real work: it clamps the position, moves
 * children that left the view into a recycle pool, adds adapter views at either end, and places
 * the rest shifted by the scroll delta. onLayout, reset, scrollTo and the drag and fling updates
 * synchronize on the view.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its adapter's views out side by side and scrolls horizontally. Only the views
 * in sight are attached; views that scroll out are kept for reuse.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;

    /**
     * Set when the adapter reports new contents; the next layout rebinds the visible views.
     */
    boolean dataChanged = false;

    /**
     * False until the adapter's contents have been laid out once since they last changed.
     */
    boolean dataValid = false;

    GestureDetector mGestureDetector;

    private final Scroller mScroller;
    private final DataSetObserver mDataObserver = new HorizontalDataObserver(this);
    /**
     * Holds the views removed by removeNonVisibleItems, which are handed back to the adapter as
     * convertView in getView; both ends of the list and onMeasure share this pool.
     */
    private final LinkedList<View> mRecycledViews = new LinkedList<View>();

    /** Adapter positions of the first and last attached child. */
    private int mLeftViewIndex = -1;
    /**
     * Children hold adapter positions mLeftViewIndex + 1 through mRightViewIndex - 1.
     * mLeftViewIndex is the next position to add at the left and mRightViewIndex the next one at
     * the right, so -1 and 0 mean nothing is attached.
     */
    private int mRightViewIndex = 0;

    /** Scroll position in pixels: current, wanted, and the largest possible. */
    private int mCurrentX;
    private int mNextX;
    /**
     * Integer.MAX_VALUE means the right end is not yet known; fillListRight sets the real bound
     * when it places the last item.
     */
    private int mMaxX = Integer.MAX_VALUE;

    /** Left edge of the first attached child, relative to the scroll position. */
    private int mDisplayOffset = 0;

    private final int mTouchSlop;
    private float mDownX;

    private OnItemClickListener mOnItemClicked;
    private OnItemLongClickListener mOnItemLongClicked;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        // The touch slop is how far a finger may move before onInterceptTouchEvent treats the
        // touch as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new ScrollGestureListener());
        setOnTouchListener(new HorizontalTouchListener(this));
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClicked = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter is unregistered first so its later changes no longer reach this
            // view.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        dataValid = false;
        // The recycled views came from the previous adapter and could be handed to the new
        // adapter's getView, so they are dropped before the reset.
        clearCachedState();
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        scrollTo(0);
    }

    /**
     * Forgets the recycled views, whose contents may no longer match the adapter.
     */
    void clearCachedState() {
        mRecycledViews.clear();
    }

    /**
     * Back to the start: no children, scrolled to the far left.
     */
    synchronized void reset() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        removeAllViewsInLayout();
        // removeAllViewsInLayout does not request a layout itself, so requestLayout is needed for
        // onLayout to refill from position 0.
        requestLayout();
    }

    /**
     * Scrolls smoothly so that x pixels of the content lie left of the view.
     */
    public synchronized void scrollTo(int x) {
        // The scroll starts from mNextX, the wanted position, so a call made during a running
        // scroll continues from where that scroll was heading; e.g. mNextX 100 and x 400 scroll by
        // 300. The Scroller only computes positions, and onLayout reads them.
        mScroller.startScroll(mNextX, 0, x - mNextX, 0);
        requestLayout();
    }

    /**
     * Scrolls to the right end of the content.
     */
    public void scrollToEnd() {
        mMaxX = Integer.MAX_VALUE;
        // mNextX is set far past any content, and onLayout clamps it to mMaxX once the last item
        // has been placed and has set that bound again.
        mNextX = Integer.MAX_VALUE / 2;
        post(new LayoutRequestRunnable(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // wrap_content takes the height of the first item, none without items.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = getPaddingTop() + getPaddingBottom();
            if (mAdapter != null && mAdapter.getCount() > 0) {
                // A recycled view is used for this measuring and then put back into the pool, so a
                // later layout pass can reuse it.
                View child = mAdapter.getView(0, mRecycledViews.poll(), this);
                measureItem(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height += child.getMeasuredHeight();
                mRecycledViews.offer(child);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // An at-most height caps the result; e.g. padding 4 + 4 and a 60 px item under a
                // 50 px limit give 50.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    private void measureItem(View child, int heightSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // A positive fixed width is kept exactly; MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so both measure the item at its content width.
        int widthSpec = (params != null && params.width > 0)
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // addViewInLayout with true does not request another layout, which matters because it runs
        // inside onLayout; viewPos -1 appends the child and 0 prepends it.
        addViewInLayout(child, viewPos, params, true);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Math.max guards against padding larger than the view, which would give a negative size.
        measureItem(child, MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (dataChanged) {
            // Rebind from the same scroll position.
            int oldCurrentX = mCurrentX;
            reset();
            removeAllViewsInLayout();
            // reset clears mNextX to 0, so the saved position is put back after it and the rebound
            // children start from there.
            mNextX = oldCurrentX;
            dataChanged = false;
        }
        // A running scroll or fling drives mNextX; computeScrollOffset returns false once it is
        // done, which leaves a drag's value alone.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Clamping to 0 and to mMaxX stops a fling at either end so it does not run past the
        // content.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }

        // dx is how far the content moves, positive toward the right; e.g. mCurrentX 200 and
        // mNextX 230 give -30, so every child moves 30 px left.
        int dx = mCurrentX - mNextX;
        // Removal comes first so that its views are in the pool when fillList asks the adapter for
        // new ones, and so that the edges fillList reads belong to children still in sight.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        // Only at this point does mCurrentX catch up with mNextX, so the next dx is measured from
        // what was just placed.
        mCurrentX = mNextX;
        dataValid = true;

        // While the scroller runs, another pass is posted through LayoutRequestRunnable; onLayout
        // is where the scroller's position is read, so each pass moves the animation on.
        if (!mScroller.isFinished()) {
            post(new LayoutRequestRunnable(this));
        }
    }

    private void fillList(final int dx) {
        // Child edges are in the coordinates of the last placement, before dx is applied, hence
        // the + dx in both fill tests; with no children both edges start at 0.
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRecycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (mRightViewIndex == mAdapter.getCount() - 1) {
                // The whole content is known once the last item is placed.
                mMaxX = Math.max(mCurrentX + rightEdge - getWidth(), 0);
            }
            mRightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRecycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mLeftViewIndex--;
            // The offset moves left by the new child's width so positionItems places it before the
            // children already shown.
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            // The offset grows by the removed width so the remaining children keep their place,
            // and mLeftViewIndex moves on to the removed position.
            mDisplayOffset += child.getMeasuredWidth();
            mRecycledViews.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A child whose left edge, after the shift, is at or past the view's width is out of sight
        // on the right, and mRightViewIndex steps back to its position.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRecycledViews.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // The delta is applied once, to the offset, and the children are then laid out one
            // after another from it; e.g. offset -40 and dx -30 start the first child at -70.
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            int top = getPaddingTop();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    /**
     * A horizontal drag that starts on a child is taken over from it, so dragging over items
     * scrolls the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // The down event goes to the gesture detector here because a child may be the
                // touch target; without it the detector would have no starting point for onScroll
                // or onFling.
                mGestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    // Past the touch slop, e.g. 20 px against 16, the gesture is intercepted: the
                    // child gets a cancel and the rest of the gesture comes to this view.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    protected boolean onFling(float velocityX) {
        synchronized (this) {
            // The velocity is negated because a leftward swipe is negative but must raise the
            // scroll position; the fling is bounded by 0 and mMaxX.
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    protected boolean onDown() {
        // A touch stops a running fling, so the list holds where the finger lands.
        mScroller.forceFinished(true);
        return true;
    }

    private boolean isEventWithinView(MotionEvent e, View child) {
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Raw screen coordinates are compared with the child's place on screen; the strict
        // comparisons leave the child's edge pixels out.
        return e.getRawX() > left && e.getRawX() < left + child.getWidth()
                && e.getRawY() > top && e.getRawY() < top + child.getHeight();
    }

    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return HorizontalListView.this.onDown();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return HorizontalListView.this.onFling(velocityX);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // GestureDetector gives distanceX as previous minus current x, so dragging left
                // raises mNextX; onLayout clamps the result.
                mNextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isEventWithinView(e, child)) {
                    // Child i holds position mLeftViewIndex + 1 + i; e.g. mLeftViewIndex 3 and the
                    // second child give 5. The tap counts as handled even when it hits no child.
                    int position = mLeftViewIndex + 1 + i;
                    if (mOnItemClicked != null) {
                        mOnItemClicked.onItemClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                    }
                    break;
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isEventWithinView(e, child)) {
                    // Children map to positions the same way as in onSingleTapConfirmed.
                    int position = mLeftViewIndex + 1 + i;
                    if (mOnItemLongClicked != null) {
                        mOnItemLongClicked.onItemLongClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                    }
                    break;
                }
            }
        }
    }
}
