/*
 * Lays out an adapter's items as a grid of square cells inside a vertical LinearLayout, with one
 * horizontal LinearLayout per row. Nothing is built until there is both an adapter and a positive
 * columnWidth. A global layout listener added by the constructor derives the width from the
 * container's measured size on the first pass and then calls initView. The registered data set
 * observer rebuilds the grid on every onChanged, handing the previous rows and cells back to
 * getView as recycled views.
 */
package com.melvenix.android.ui.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.LinkedList;

/**
 * 将LinearLayout按照adapter的数据得到布局效果。 依赖的adapter只有数据，没有排版。请注意必须设置columnWidth之后，才会生成项目，
 * 这个宽度使用像素作为单位。
 * 
 */
public class AdapterGridLayout {

	/**
	 * Receives the column width once GridWidthListener has computed it, before any cell is built.
	 */
	public static interface ColumnWidthCallback {
		public void onColumnWidth(int width);
	}

	ColumnWidthCallback columnWidthCallback;
	LinearLayout container;
	/**
	 * setColumnCount clamps this to at least 1, which keeps the modulo in initView and the width
	 * division in the listeners from dividing by zero.
	 */
	int columnCount = 4;
	/**
	 * 16 equals Gravity.CENTER_VERTICAL, the default row gravity newRow applies.
	 */
	private int gravity = 16;

	/**
	 * Pixel gap used as the left margin of every cell except the first in a row; it is also
	 * subtracted in the column width formula.
	 */
	int horizontalSpacing = 10;
	private int verticalSpacing = 10;

	/**
	 * 每个项目的直径大小
	 */
	int columnWidth = -1;

	private BaseAdapter adapter;
	private DataSetObserver mDataSetObserver = new GridDataSetObserver(this);
	private View.OnClickListener clickListener;
	boolean hideWhenReady = false;

	/**
	 * The width is derived by GridWidthListener on the first layout pass where columnWidth is
	 * still not positive; the container stays visible.
	 */
	public AdapterGridLayout(LinearLayout container) {
		this.container = container;
		this.container.removeAllViews();
		this.container.setOrientation(LinearLayout.VERTICAL);
		this.container.getViewTreeObserver().addOnGlobalLayoutListener(
				new GridWidthListener(this));
	}

	/**
	 * 这个构造函数标明了需要的container必须有初次的measure，比如wrap_content之类
	 * 
	 * @param container
	 * @param layoutForMeasure
	 */
	public AdapterGridLayout(LinearLayout container, boolean layoutForMeasure) {
		// With layoutForMeasure true, GridHideListener builds the grid after the first layout and
		// then sets the container GONE; unlike the other constructor, no ColumnWidthCallback is
		// fired.
		hideWhenReady = layoutForMeasure;
		this.container = container;
		this.container.removeAllViews();
		this.container.setOrientation(LinearLayout.VERTICAL);
		this.container.getViewTreeObserver().addOnGlobalLayoutListener(
				new GridHideListener(this, layoutForMeasure));
	}

	/**
	 * 返回新的一行，行内按gravity排列。
	 * 
	 * @param recycle
	 * @return
	 */
	private LinearLayout newRow(LinearLayout recycle) {
		// Reuses a row left over from the previous build when one is available, so only missing
		// rows are allocated; gravity and orientation are reset either way.
		LinearLayout row = recycle;
		if (recycle == null) {
			row = new LinearLayout(container.getContext());
		}
		row.setGravity(gravity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		return row;
	}

	/**
	 * Passing the current adapter again does nothing. A new adapter moves the observer
	 * registration off the old one and rebuilds at once, which returns early while the column
	 * width is unknown.
	 */
	public void setAdapter(BaseAdapter adapt) {
		if (adapter != adapt) {
			if (adapter != null) {
				adapter.unregisterDataSetObserver(mDataSetObserver);
			}

			adapter = adapt;
			adapter.registerDataSetObserver(mDataSetObserver);
			initView();
		}
		return;
	}

	public void initView() {
		// 先检查adapter，再检查column宽度
		if (adapter == null || columnWidth <= 0) {
			return;
		}

		// Strips every row and cell out of the current layout into two pools. The rebuild then
		// passes old cells to getView as convertView and reuses the row containers; poll returns
		// null once a pool is empty.
		LinkedList<LinearLayout> rows = new LinkedList<LinearLayout>();
		LinkedList<View> cols = new LinkedList<View>();
		for (int k = 0; k < container.getChildCount(); k++) {
			View row = container.getChildAt(k);
			if (row instanceof LinearLayout) {
				LinearLayout r = (LinearLayout) row;
				rows.add(r);
				for (int i = 0; i < r.getChildCount(); i++) {
					cols.add(r.getChildAt(i));
				}
				r.removeAllViews();
			}
		}

		container.removeAllViews();
		// Row count, used to find the last row. Example: 10 items in 4 columns gives ceil(2.5) = 3
		// rows, so items 8 and 9 land on row index 2 and get no bottom margin.
		int request = (int) Math.ceil((adapter.getCount() + 0F)
				/ (columnCount + 0F)); // 总行数
		// Starts at -1 because item 0 always opens a row, which raises it to 0.
		int rowCount = -1;
		LinearLayout currentRow = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, cols.poll(), null);
			view.setClickable(true);
			view.setOnClickListener(clickListener);
			// Every cell is forced square at columnWidth on both sides, whether or not the adapter
			// supplied LinearLayout params.
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			LinearLayout.LayoutParams params = null;
			if (lp == null || !(lp instanceof LinearLayout.LayoutParams)) {
				params = new LinearLayout.LayoutParams(columnWidth, columnWidth);
				view.setLayoutParams(params);
			} else {
				params = (LinearLayout.LayoutParams) lp;
				params.width = columnWidth;
				params.height = columnWidth;
			}

			// 如果不是第1列，则需要水平间隔
			if (i % columnCount != 0) {
				params.leftMargin = horizontalSpacing;
			} else {
				// An index divisible by columnCount opens a new row: with 4 columns, items 0, 4
				// and 8 each start one.
				rowCount++;
				params.leftMargin = 0;
				currentRow = newRow(rows.poll());
				container.addView(currentRow);
			}

			// 如果不是最后一行，则需要添加垂直间隔
			if (rowCount != request - 1) {
				params.bottomMargin = verticalSpacing;
			} else {
				params.bottomMargin = 0;
			}
			currentRow.addView(view);

		}
		// Pooled rows or cells that were not reused, for example after the item count shrank, are
		// discarded here.
		rows.clear();
		cols.clear();
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = Math.max(1, columnCount);
	}

	public void setVerticalSpacing(int spacing) {
		verticalSpacing = spacing;
	}

	/**
	 * Setting this does not rebuild; call initView or setAdapter afterwards. A positive value set
	 * before the first layout pass also keeps the constructor's listener from computing one.
	 */
	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}

	public void setHorizontalSpacing(int spacing) {
		horizontalSpacing = spacing;
	}

	/**
	 * Detaches the observer, empties the container and drops the container reference, so methods
	 * that touch the container cannot be called afterwards.
	 */
	public void recycle() {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(mDataSetObserver);
			adapter = null;
		}
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setVisibility(int visibility) {
		container.setVisibility(visibility);
	}
}
