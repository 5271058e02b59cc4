/*
 * ListView that paints an optional header view over its top rows. setPinnedHeaderView stores the
 * view, marks it visible when it is non-null and requests a layout. onMeasure then sizes the
 * header, onLayout places it at the top left, and dispatchDraw draws it after the rows.
 * PinnedHeaderAdapter declares no methods, so setAdapter only requires the adapter to implement
 * it.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

	public static interface PinnedHeaderAdapter {
	}

	private boolean headerVisible;

	private int headerWidth;

	private int headerHeight;

	private View mHeaderView;

	private PinnedHeaderAdapter adapter;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn last so that the header covers the rows beneath it.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, headerWidth, headerHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is not a list child, so it is sized by hand against the list's own
			// measure specs.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = mHeaderView.getMeasuredWidth();
			headerHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Throws ClassCastException for an adapter that does not implement PinnedHeaderAdapter.
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	public void setPinnedHeaderView(View hv) {
		mHeaderView = hv;
		headerVisible = mHeaderView != null;
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

}
