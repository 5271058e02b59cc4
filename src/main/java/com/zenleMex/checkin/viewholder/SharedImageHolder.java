/*
 * Grid cells for share selection: image files load a picture from the server and other files show
 * a type icon. Selectable files also show a check box that mirrors the item's checked state. The
 * cell size is computed once in the constructor as a third of the screen width. onClick notifies
 * the listener and then resets the check box from sharedFile.isChecked. The box therefore shows
 * the item's state after the listener has run, not the toggle the tap itself made.
 */
package com.zenleMex.checkin.viewholder;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.listitem.CheckableFileItem;
import com.zenleMex.checkin.listitem.ListItem;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;

import java.util.List;

public class SharedImageHolder extends ListItemViewHolder implements OnClickListener {
    public CheckBox mCheckBox;
    public ImageView imageView;
    private ItemClickListener listener;
    private int mPos;
    private Activity mActivity;
    private CheckableFileItem sharedFile;
    /**
     * Side of each square cell in pixels: screen width integer-divided by 3; e.g. 720 px gives
     * 240.
     */
    private int itemSize;

    public SharedImageHolder(Activity activity, ViewGroup parent, ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.atto_multi_image_grid_layout, parent, false));
        this.listener = listener;
        this.mActivity = activity;
        Resources resources = mActivity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        itemSize = dm.widthPixels / 3;
    }

    @Override
    public void bind(List<ListItem> headList, List<ListItem> footList, int pos) {
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));

        mPos = pos;
        ListItem listItem = headList.get(pos);
        if (listItem instanceof CheckableFileItem) {
            sharedFile = (CheckableFileItem) listItem;
            FileItem fileItem = sharedFile.getFile();
            // Folder entries get no image, check state or listeners set in this bind.
            if (!fileItem.isFolder()) {
                int resId = com.dornemex.eas.eclite.ui.image.util.ImageUtils.getFileIconRes(fileItem.getFileExt(), false, fileItem.isEncrypted());
                if (resId == R.drawable.file_icon_img_big) {
                    imageView.setScaleType(ScaleType.CENTER_CROP);
                    ImageLoaderUtils.displayFaded(mActivity, ImageLoaderUtils.buildImageUrl(fileItem.getFileId(), "w260"), imageView, R.color.img_load_bg, false);
                } else {
                    imageView.setImageResource(resId);
                }

                if (((CheckableFileItem) listItem).isSelectable()) {
                    mCheckBox.setVisibility(View.VISIBLE);
                    // The checked state comes from the model, not from whatever the recycled box
                    // showed before.
                    mCheckBox.setChecked(sharedFile.isChecked());
                } else {
                    mCheckBox.setVisibility(View.GONE);
                }
                // Listeners are attached only here, for non-folder items, so any click reaching
                // onClick comes after sharedFile was set.
                imageView.setOnClickListener(this);
                mCheckBox.setOnClickListener(this);
            }
        }

    }

    @Override
    public void initViews(View v) {
        imageView = (ImageView) v.findViewById(R.id.item_image);
        mCheckBox = (CheckBox) v.findViewById(R.id.item_check);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, mPos);
        }
        // A CheckBox toggles itself before its click listener runs; resetting it from the model
        // here overrides that, so if the listener leaves isChecked unchanged the box returns to
        // its previous state.
        if (mCheckBox.getVisibility() == View.VISIBLE) {
            mCheckBox.setChecked(sharedFile.isChecked());
        }
    }

}
