/*
 * Pager adapter for the grid popup. Each page position is looked up in the pages SparseArray and
 * shown as a GridView with columnCount columns, sized to pageSize. The grid's PageAdapter and its
 * ShareGridItemClickListener get the same item list, so a clicked grid position maps to the item
 * drawn there. getCount uses the array's size while instantiateItem looks pages up by key, so keys
 * should run from 0 to size-1.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.dailog.GridPopupWindow;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.client.R;

import java.util.List;

/**
 * Pages of the grid popup: each page is a grid of share items (icon above label), columnCount to
 * a row. A tap runs the item's own click listener.
 */
public class TopLeftClickListener extends PagerAdapter {

    private final Context mContext;
    /** Width and height of the pager, so each page's grid fills it. */
    private final Point pageSize;
    /**
     * Read only when a page is built, so a change applies to pages instantiated afterwards.
     */
    private int columnCount = 5;
    /**
     * setPages may replace this with null; getCount then reports no pages.
     */
    private SparseArray<List<ShareOtherDialog.ShareItem>> pages = new SparseArray<List<ShareOtherDialog.ShareItem>>();

    public TopLeftClickListener(Context context, Point pageSize) {
        this.mContext = context;
        this.pageSize = pageSize;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setPages(SparseArray<List<ShareOtherDialog.ShareItem>> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the GridView itself, as returned by instantiateItem.
        return view == object;
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, since their items may have changed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A key missing from the array gives null here, which PageAdapter shows as an empty grid.
        List<ShareOtherDialog.ShareItem> items = pages.get(position);
        GridView grid = new GridView(mContext);
        grid.setNumColumns(columnCount);
        grid.setVerticalSpacing(GridPopupWindow.ROW_GAP);
        grid.setSelector(android.R.color.transparent);
        // The adapter and the click listener hold the same list, so position i indexes the same
        // item for drawing and for the click.
        grid.setAdapter(new PageAdapter(items));
        grid.setOnItemClickListener(new ShareGridItemClickListener(this, items));
        // Every page takes the full pager size, e.g. a pageSize of (720, 400) makes each grid 720
        // by 400 pixels.
        container.addView(grid, new ViewGroup.LayoutParams(pageSize.x, pageSize.y));
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the GridView returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    private class PageAdapter extends BaseAdapter {
        private final List<ShareOtherDialog.ShareItem> items;

        PageAdapter(List<ShareOtherDialog.ShareItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Item size comes from GridPopupWindow's constants and is set only on inflation;
                // recycled views keep those params.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_img_word, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(GridPopupWindow.ITEM_WIDTH, GridPopupWindow.ITEM_HEIGHT));
            }
            // The icon and label views are found again on every bind, since no holder is kept.
            ShareOtherDialog.ShareItem item = items.get(position);
            ((ImageView) convertView.findViewById(R.id.iv_img)).setImageResource(item.iconRes);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.textRes);
            return convertView;
        }
    }
}
