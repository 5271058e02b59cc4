/*
 * Shows cloud files as square grid cells a third of the screen wide. Image-type files load a
 * picture from the server, and other files show a type icon. The constructor computes the cell
 * size once. initViews finds the image and hides the check view that the shared grid layout
 * carries. bind applies the size and the content for the CloudFileItem at the position. Taps on
 * the image report the last bound position to the listener.
 */
package com.zenleMex.checkin.viewholder;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.listitem.CloudFileItem;
import com.zenleMex.checkin.listitem.ListItem;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;

import java.util.List;

public class ImageGridHolder extends ListItemViewHolder implements OnClickListener {
    public ImageView imageView;

    private ItemClickListener listener;
    private int mPos;
    private Activity mActivity;
    /**
     * Pixel side of each square cell: screen width integer-divided by 3; e.g. 1080 px gives 360,
     * and 1081 px also gives 360.
     */
    private int itemSize;

    public ImageGridHolder(Activity activity, ViewGroup parent, ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.atto_multi_image_grid_layout, parent, false));
        this.listener = listener;
        this.mActivity = activity;
        Resources resources = mActivity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        itemSize = dm.widthPixels / 3;
    }

    private void bindListeners() {
        imageView.setOnClickListener(this);
    }

    @Override
    public void bind(List<ListItem> headList, List<ListItem> footList, int pos) {
        // The params are replaced on every bind, so a recycled cell keeps the square size; they
        // are RelativeLayout params, so the image's parent in the layout must be a RelativeLayout.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
        mPos = pos;
        ListItem listItem = headList.get(pos);
        if (listItem instanceof CloudFileItem) {
            FileItem fileItem = ((CloudFileItem) listItem).getFile();
            int resId = com.dornemex.eas.eclite.ui.image.util.ImageUtils.getFileIconRes(fileItem.getFileExt(), false, fileItem.isEncrypted());
            // The icon resolver returning the generic image drawable is the test for an image
            // file, which is then loaded by file id and center-cropped to fill the square.
            if (resId == R.drawable.file_icon_img_big) {
                imageView.setScaleType(ScaleType.CENTER_CROP);
                ImageLoaderUtils.displayFaded(mActivity, ImageLoaderUtils.buildImageUrl(fileItem.getFileId(), "w260"), imageView, R.color.img_load_bg, false);
            } else {
                imageView.setImageResource(resId);
            }
            bindListeners();
        }
    }

    @Override
    public void initViews(View v) {
        imageView = (ImageView) v.findViewById(R.id.item_image);
        // The check view in this shared layout is hidden because this grid has no selection;
        // SharedImageHolder uses the same layout with the check visible.
        v.findViewById(R.id.item_check).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, mPos);
        }
    }

}
