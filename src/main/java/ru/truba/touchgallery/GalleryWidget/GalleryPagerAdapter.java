package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.truba.touchgallery.TouchView.KDUrlTouchImageView;
import ru.truba.touchgallery.model.GalleryImage;

/**
 * Pages over a list of gallery images, each shown in a KDUrlTouchImageView that starts loading
 * when it is built. The list is the caller's own: refill it and call notifyDataSetChanged.
 */
public class GalleryPagerAdapter extends BasePagerAdapter implements GalleryImageAdapter {

    private final List<GalleryImage> images;
    private int position;

    public GalleryPagerAdapter(Context context, List<GalleryImage> images) {
        super(context);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    protected View createPage(ViewGroup container, int position) {
        KDUrlTouchImageView page = new KDUrlTouchImageView(context, images.get(position), container);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.setItemClickListener(new PageItemClickListener(this, position));
        page.loadImage();
        return page;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public GalleryImage getCurrentImage() {
        return images.get(position);
    }
}
