/*
 * Forwards pager events from the adapter to KDGalleryView. Item events go straight to its change
 * listener, while page selection first updates currentIndex and the indicator text and then
 * notifies that listener.
 */
package ru.truba.touchgallery.TouchView;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;

class GalleryPageListener implements BasePagerAdapter.OnPageEventListener {
    final KDGalleryView gallery;
    GalleryPageListener(KDGalleryView gallery){
        this.gallery = gallery;

    }
                @Override
                public void onItemEvent(int position, Object... params) {
                	if (null != gallery.onItemChangeListener)
                		gallery.onItemChangeListener.onItemAction(position);
				}

                @Override
				public void onPageSelected(int pageIndex) {
                	gallery.currentIndex = pageIndex;
        			// Shows the position one-based after the fixed label, e.g. index 2 of 5 images
        			// gives (3/5).
        			gallery.indicatorText.setText("\u9884\u89c8(" + (gallery.currentIndex + 1) + "/"
        					+ gallery.list.size() + ")");
					if(null!=gallery.onItemChangeListener)
						gallery.onItemChangeListener.onPageChanged(pageIndex);
				}
}
