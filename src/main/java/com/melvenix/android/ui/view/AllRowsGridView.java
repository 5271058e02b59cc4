package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid in a scroll view: as tall as all its rows, each as tall as its tallest cell (a GridView
 * there is as tall as its first cell, and its cells need not be of one height), each row laid
 * under the row above's tallest cell (a GridView lays it under that row's last cell).
 */
public class AllRowsGridView extends GridView {

    public AllRowsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int columns = Math.max(1, getNumColumns());
        int cell = MeasureSpec.makeMeasureSpec(getColumnWidth(), MeasureSpec.EXACTLY);
        int height = getListPaddingTop() + getListPaddingBottom();
        for (int row = 0; row < count; row += columns) {
            int tallest = 0;
            for (int i = row; i < Math.min(row + columns, count); i++) {
                View child = adapter.getView(i, null, this);
                child.measure(cell, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                tallest = Math.max(tallest, child.getMeasuredHeight());
            }
            height += tallest + (row > 0 ? getVerticalSpacing() : 0);
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        int columns = Math.max(1, getNumColumns());
        for (int row = columns; row < getChildCount(); row += columns) {
            int top = 0;
            for (int i = row - columns; i < row; i++) {
                top = Math.max(top, getChildAt(i).getBottom() + getVerticalSpacing());
            }
            for (int i = row; i < Math.min(row + columns, getChildCount()); i++) {
                getChildAt(i).offsetTopAndBottom(top - getChildAt(i).getTop());
            }
        }
    }
}
