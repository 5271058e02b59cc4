/*
 * Click handler that KDGalleryView attaches to its original-image button; it tells saveButton and
 * originalButton apart from other views by identity.
 */
package ru.truba.touchgallery.TouchView;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final KDGalleryView gallery;
    ToolbarClickListener(KDGalleryView gallery){
        this.gallery = gallery;

    }

    @Override
    public void onClick(View v) {
        if (v == gallery.saveButton) {
        } else if (v == gallery.originalButton) {
            // 查看原图：当前不做处理
        } else {

        }

    }
}
