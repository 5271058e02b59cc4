package ru.truba.touchgallery.GalleryWidget;

import ru.truba.touchgallery.model.GalleryImage;

/**
 * A pager adapter over gallery images, whichever way it holds them (a list or a media cursor): it
 * knows the page the pager shows and the image there.
 */
public interface GalleryImageAdapter {

    int getCount();

    /**
     * The pager turned to this page.
     */
    void setPosition(int position);

    /**
     * The image of the current page.
     */
    GalleryImage getCurrentImage();

    /**
     * Lets go of the pages and of whatever the images are read from; the adapter is not used again.
     */
    void clear();
}
