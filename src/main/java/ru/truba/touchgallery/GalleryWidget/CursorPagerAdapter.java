/*
 * Each page re-reads its row: createPage and getCurrentImage both move the one shared cursor to a
 * position and parse the row there, so images are never cached. setPosition records the page whose
 * image getCurrentImage returns. After clear closes the cursor, getCount reports zero.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import ru.truba.touchgallery.TouchView.KDUrlTouchImageView;
import ru.truba.touchgallery.model.GalleryImage;

/**
 * Pages over the rows of a media store cursor (one image a row, read by ImageCursorParser), each
 * shown in a KDUrlTouchImageView. The cursor is closed by clear. A null cursor gives no pages.
 */
public class CursorPagerAdapter extends BasePagerAdapter implements GalleryImageAdapter {

    private final Cursor cursor;
    private int position;

    public CursorPagerAdapter(Context context, Cursor cursor) {
        super(context);
        this.cursor = cursor;
    }

    private GalleryImage imageAt(int position) {
        // The move must come first, because the parser reads whatever row the cursor stands on;
        // each call repositions the shared cursor.
        cursor.moveToPosition(position);
        return ImageCursorParser.parse(cursor);
    }

    @Override
    public int getCount() {
        // Once clear has closed the cursor, the pager sees no pages instead of asking a closed
        // cursor for its count.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    protected View createPage(ViewGroup container, int position) {
        KDUrlTouchImageView page = new KDUrlTouchImageView(context, imageAt(position), container);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener keeps this page's position, so an event from inside the page reaches
        // onItemEvent with it.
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
        // The field starts at 0, so before any setPosition call this is the first row's image.
        return imageAt(position);
    }

    @Override
    public void clear() {
        super.clear();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
