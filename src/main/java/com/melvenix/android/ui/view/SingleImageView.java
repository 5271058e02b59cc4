package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;

/**
 * One picture of a status: the image, cropped to the cell, with a corner tag for videos (their
 * size) and animated GIFs.
 */
public class SingleImageView extends FrameLayout {

    private ImageView imageView;
    private TextView tagView;

    /**
     * The url whose middle-size image is awaited; a late image of an older url is dropped.
     */
    private String pendingUrl;

    public SingleImageView(Context context) {
        super(context);
        init(context);
    }

    public SingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tagView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
        tagView.setPadding(padding, 0, padding, 0);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagView.setTextColor(0xFFFFFFFF);
        tagView.setBackgroundColor(0x99000000);
        tagView.setVisibility(GONE);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Sets the cell size in pixels.
     */
    public void setLayoutParam(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }

    /**
     * Centres the cell in its parent (a RelativeLayout or FrameLayout).
     */
    public void setCenterInParent() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof android.widget.RelativeLayout.LayoutParams) {
            ((android.widget.RelativeLayout.LayoutParams) params).addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(params);
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            setLayoutParams(params);
        }
    }

    /**
     * Clears the picture shown before, so a reused cell does not show an old image.
     */
    public void resetImage() {
        pendingUrl = null;
        imageView.setImageResource(R.drawable.common_img_place_pic);
    }

    public void loadImage(String url) {
        pendingUrl = null;
        ImageLoaderUtils.display(getContext(), url, imageView, R.drawable.common_img_place_pic);
    }

    /**
     * Shows the thumbnail at once and replaces it by the middle-size image once that is loaded.
     */
    public void loadThumbnailAndMiddle(String thumbnailUrl, String middleUrl) {
        ImageLoaderUtils.display(getContext(), thumbnailUrl, imageView, R.drawable.common_img_place_pic);
        if (middleUrl == null || middleUrl.equals(thumbnailUrl)) {
            pendingUrl = null;
            return;
        }
        pendingUrl = middleUrl;
        final String url = middleUrl;
        ImageLoaderUtils.loadBitmapWithCallback(getContext(), middleUrl, new ImageLoaderUtils.BitmapLoadCallback() {
            @Override
            public void onError(String imageUri) {
                if (url.equals(pendingUrl)) {
                    pendingUrl = null;
                }
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (url.equals(pendingUrl) && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    pendingUrl = null;
                }
            }
        });
    }

    /**
     * Marks a video; size is the text shown, e.g. "2.3M".
     */
    public void showVideoTag(String size) {
        tagView.setText(size != null ? size : "");
        tagView.setVisibility(VISIBLE);
    }

    public void showGifTag() {
        tagView.setText("GIF");
        tagView.setVisibility(VISIBLE);
    }

    public void hideTags() {
        tagView.setVisibility(GONE);
    }
}
