package ru.truba.touchgallery.GalleryWidget;

import ru.truba.touchgallery.TouchView.ItemClickListener;

/**
 * Relays an action inside a page to the adapter's page listener, with the page's position.
 */
class PageItemClickListener extends ItemClickListener {
    final BasePagerAdapter adapter;
    final int position;

    PageItemClickListener(BasePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(int index, Object... params) {
        if (adapter.onPageEventListener != null) {
            adapter.onPageEventListener.onItemEvent(position, params);
        }
    }
}
