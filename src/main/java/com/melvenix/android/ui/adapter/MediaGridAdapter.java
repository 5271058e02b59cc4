/*
 * Feeds a grid of media cells: up to nine ImageViews built in code, one per attachment, plus an
 * add cell after them. Photos load as thumbnails, optionally rounded, and report completion to a
 * MediaGridListener through MediaLoadCallback. Videos load their thumbnail as a background behind
 * a play icon through VideoThumbLoadCallback. The first attachment's type sets the grid's media
 * type, which also hides the add cell when that type is video.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melvenix.android.glide.transform.RoundedCornersTransform;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.Attachment.MediaType2;
import com.melvenix.client.R;

import java.util.ArrayList;

public class MediaGridAdapter extends BaseAdapter {

    Context mContext;
    private int iconId;
    private ArrayList<Attachment> mediaItems;
    private int columnWidth = 0;
    private boolean hideAddButton;
    private boolean remoteThumb;
    private int lastIndex = 0;
    /**
     * Pixels; 0 leaves the photo thumbnails square-cornered.
     */
    private int cornerRadius = 0;

    /**
     * Returned by getItem for the add cell, so callers get a non-null object there.
     */
    private Attachment placeholderItem = new Attachment();
    /**
     * Cell cap; once the attachments reach it, the add cell is no longer counted.
     */
    private final int maxCount = 9;

    public MediaGridAdapter(Context context) {
        this.mContext = context;
        mediaItems = new ArrayList<Attachment>();
        columnWidth = mContext.getResources().getDisplayMetrics().widthPixels / 4;
        iconId = R.drawable.status_btn_add_normal;
    }

    /**
     * An empty list reports UNKNOW.
     */
    public MediaType2 getMediaType() {
        if (mediaItems.size() > 0) {
            return mediaItems.get(0).getType();
        } else {
            return MediaType2.UNKNOW;
        }
    }

    public interface MediaGridListener {
        void onLoaded();
    }

    MediaGridListener loadListener;
    public void setLoadListener(MediaGridListener listener) {
        this.loadListener = listener;
    }

    public void setHideAddButton(boolean val) {
        this.hideAddButton = val;
    }
    public void setRemoteThumb(boolean val) {
        this.remoteThumb = val;
    }
    @Override
    public int getCount() {
        // One extra cell for the add button, capped at nine. For example, 3 attachments give 4
        // cells (the last is the add cell), 8 give 9, and 9 or more give 9 with no add cell.
        return Math.min(maxCount, mediaItems.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        if (mediaItems.size() > position) {
            return mediaItems.get(position);
        }
        else
            return placeholderItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = null;

        if (convertView == null) {
            iv = new ImageView(mContext);
            iv.setClickable(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(params);
        } else {
            iv = (ImageView) convertView;
        }
        // A reused view may carry the previous cell's visibility, bitmap or video background, so
        // all three are reset before binding.
        iv.setVisibility(View.VISIBLE);
        iv.setImageBitmap(null);
        iv.setBackgroundResource(0);
        iv.setTag(position);
        if (position < mediaItems.size()) {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mediaItems.get(position).getType() == MediaType2.IMAGE) {
                String uri = remoteThumb ? mediaItems.get(position)
                        .getThumbUrl() : "file://" + mediaItems.get(position).getThumbUrl();
                // Center-crop runs before the corner rounding, so the corners are cut from the
                // cropped image.
                if (cornerRadius > 0) {
                    ImageLoaderUtils.displayWithListenerAndTransforms(mContext,
                            uri, iv, R.drawable.dm_img_forpic_normal, R.drawable.dm_img_forpic_normal, new MediaLoadCallback(this),
                            new CenterCrop(mContext), new RoundedCornersTransform(mContext, cornerRadius, 0));
                } else {
                    ImageLoaderUtils.displayWithListener(mContext,
                            uri, iv, R.drawable.dm_img_forpic_normal, R.drawable.dm_img_forpic_normal, new MediaLoadCallback(this));
                }
            } else if (mediaItems.get(position).getType() == MediaType2.VIDEO) {

                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                ImageLoaderUtils.displayWithListener(mContext,
                        mediaItems.get(position).getThumbUrl(), iv, R.drawable.image_default_pic, R.drawable.image_default_pic, new VideoThumbLoadCallback(this, iv));
            }
        } else {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(iconId);
            // The add cell is hidden but keeps its space when the grid holds a video. It is
            // removed from layout when hideAddButton is set, which takes precedence over the video
            // rule.
            if (getMediaType() == MediaType2.VIDEO) {
                iv.setVisibility(View.INVISIBLE);
            }
            if (hideAddButton == true) {
                iv.setVisibility(View.GONE);
            }
        }
        return iv;
    }

    public void setAddIconId(int resourceId) {
        iconId = resourceId;
    }

    /**
     * Rounds the corners of photo thumbnails bound from now on; video thumbnails keep theirs.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * Stored by reference without notifying, so the grid shows the change only after the caller
     * notifies.
     */
    public void setMediaItems(ArrayList<Attachment> items){
        mediaItems = items;
    }
}
