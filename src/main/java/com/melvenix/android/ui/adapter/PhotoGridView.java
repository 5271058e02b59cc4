/*
 * Shows attachments as square thumbnails in a four-column grid that measures to its full height.
 * The grid keeps its own copy of the attachments, and an inner adapter reads that copy together
 * with the flags set through the setters. Each setter that changes what is drawn calls
 * notifyDataSetChanged so the cell count and images are rebuilt. A tap on a position below the
 * photo count reports that photo, and a tap on the trailing cell reports an add request.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of photo thumbnails, four to a row, optionally ended by an "add" cell while fewer than
 * lastIndex photos are shown.
 */
public class PhotoGridView extends GridView {

    /**
     * Taps on a photo or on the add cell.
     */
    public interface OnPhotoListener {
        void onPhotoClick(int position, Attachment item);

        void onAddClick();
    }

    /**
     * Filled only by setMediaItems, so later changes to the caller's list are not seen until it is
     * called again.
     */
    private final List<Attachment> items = new ArrayList<Attachment>();
    private final PhotoAdapter adapter = new PhotoAdapter();
    /**
     * Default of 9: with 8 photos the add cell still shows, and with 9 it is dropped.
     */
    private int lastIndex = 9;
    private int addIconId = R.drawable.common_img_place_pic;
    private boolean remoteThumb = false;
    private boolean hideAddButton = false;
    private OnPhotoListener listener;

    public PhotoGridView(Context context) {
        this(context, null);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        // Converts 4dp to pixels for the current density, for example 8 px at density 2.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, taps are ignored.
                if (listener == null) {
                    return;
                }
                // Only the add cell can sit at or past items.size(), because getCount adds at most
                // one extra cell. Example: with 3 photos, position 3 calls onAddClick.
                if (position < items.size()) {
                    listener.onPhotoClick(position, items.get(position));
                } else {
                    listener.onAddClick();
                }
            }
        });
    }

    /**
     * The most photos the grid takes; the add cell disappears when it is full.
     */
    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
        // Notifying makes getCount decide again whether the add cell shows.
        adapter.notifyDataSetChanged();
    }

    public void setAddIconId(int addIconId) {
        this.addIconId = addIconId;
        adapter.notifyDataSetChanged();
    }

    public void setMediaItems(List<Attachment> mediaItems) {
        // A null list leaves the grid with no photos, only the add cell if allowed.
        items.clear();
        if (mediaItems != null) {
            items.addAll(mediaItems);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * True when the thumbnails are urls; false when they are files on the device.
     */
    public void setRemoteThumb(boolean remoteThumb) {
        this.remoteThumb = remoteThumb;
        adapter.notifyDataSetChanged();
    }

    public void setHideAddButton(boolean hideAddButton) {
        this.hideAddButton = hideAddButton;
        adapter.notifyDataSetChanged();
    }

    public void setLoadListener(OnPhotoListener listener) {
        this.listener = listener;
    }

    private boolean showsAddCell() {
        // hideAddButton wins over any count, and a lastIndex of 0 or less never shows the add
        // cell.
        return !hideAddButton && items.size() < lastIndex;
    }

    /**
     * In a scroll view the grid shows all its rows instead of scrolling itself.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the mode bits of a
        // MeasureSpec, so AT_MOST lets the grid take the height of all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size() + (showsAddCell() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item and returns null.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Before layout the column width is 0, so cells fall back to 70dp squares.
                int columnWidth = getColumnWidth() > 0 ? getColumnWidth()
                        : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
                imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
            }
            if (position < items.size()) {
                String thumb = items.get(position).getThumbUrl();
                String url = remoteThumb ? thumb : "file://" + thumb;
                ImageLoaderUtils.display(getContext(), url, imageView, R.drawable.common_img_place_pic);
            } else {
                // Recycled cells may still show a photo, so the add icon is set again here.
                imageView.setImageResource(addIconId);
            }
            return imageView;
        }
    }
}
