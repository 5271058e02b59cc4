/*
 * Opens MultiImageChoosePreviewActivity when a row's photo grid is tapped, passing the converted
 * gallery images and a start index.
 */
package com.zenleMex.checkin;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.MultiImageChoosePreviewActivity;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
    final CheckInAdapter.CheckInItemHolder holder;
    final ArrayList imageList;

    ImagePreviewClickListener(CheckInAdapter.CheckInItemHolder holder,
                              ArrayList imageList) {
        this.holder = holder;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must hold an Integer index for this unboxing cast.
        int p = (Integer) v.getTag();
        Intent intent = new Intent(holder.adapter.context,
                MultiImageChoosePreviewActivity.class);
        intent.putExtra("datas",
                holder.adapter.toPreviewItems(imageList));
        intent.putExtra("position", p);
        // The remaining extras switch off the all-images mode and hide the title and bottom bars.
        intent.putExtra("extra_all_images", false);
        intent.putExtra("max", 9);
        intent.putExtra("bottombarhide", true);
        intent.putExtra("titlebarhide", true);
        holder.adapter.context.startActivity(intent);
    }
}
