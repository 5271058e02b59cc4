package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter of touch gallery pages. It keeps the live page views, tells the page listener when
 * another page becomes the current one and relays events from inside a page.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    /**
     * Told about the pages: onPageSelected when a page becomes the current one, onItemEvent for an
     * action inside a page (a long press on its image).
     */
    public interface OnPageEventListener {
        void onItemEvent(int position, Object... params);

        void onPageSelected(int pageIndex);
    }

    protected final Context context;
    protected final SparseArray<View> pages = new SparseArray<View>();
    protected OnPageEventListener onPageEventListener;
    protected int currentPosition = -1;
    private View currentView;

    protected BasePagerAdapter(Context context) {
        this.context = context;
    }

    public void setOnPageEventListener(OnPageEventListener listener) {
        this.onPageEventListener = listener;
    }

    public View getCurrentView() {
        return currentView;
    }

    /**
     * Builds the page view of position; it is added to the pager by instantiateItem.
     */
    protected abstract View createPage(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = createPage(container, position);
        container.addView(page, 0);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
        if (currentPosition != position) {
            currentPosition = position;
            if (onPageEventListener != null) {
                onPageEventListener.onPageSelected(position);
            }
        }
    }

    /**
     * Every page is built anew after a data change, so a refilled list shows its own images.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Forgets the live pages; the pager drops them when it is destroyed.
     */
    public void clear() {
        pages.clear();
        currentView = null;
    }
}
