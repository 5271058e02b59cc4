/*
 * Holds one entry of a menu list: its title and icon resource ids, the resolved title text and
 * drawable, a count, a type and a tag. Each constructor resolves only what it is given. equals
 * compares entries by icon id plus either title id or title text.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * <p>
 * 微博列表布局数据源
 */
public class TimelineMenuItem {

    public int iconRes;
    public int titleRes;
    /**
     * Starts at 0 unless a caller sets it.
     */
    public long count = 0;
    public int type;

    public CharSequence mTitle;
    public String tag;

    public Drawable mDrawable;

    public TimelineMenuItem() {

    }

    public TimelineMenuItem(Context context, int titleRes, int iconRes) {
        this.mTitle = context.getResources().getString(titleRes);
        this.mDrawable = context.getResources().getDrawable(iconRes);
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    // 标题
    public TimelineMenuItem(Context context, int titleRes) {
        // Title-only entries leave iconRes at 0 and have no drawable.
        this.mTitle = context.getString(titleRes);
        this.mDrawable = null;
        this.titleRes = titleRes;
    }

    /**
     * A literal title leaves titleRes at 0.
     */
    public TimelineMenuItem(Context context, String title, int iconRes) {
        this.mTitle =  title;
        this.mDrawable = context.getResources().getDrawable(iconRes);
        this.iconRes = iconRes;
    }

    /**
     * Equal when icon ids match and either title ids match or titles are equal; e.g. two entries
     * built from the same literal title and icon both have titleRes 0 and compare equal. Anything
     * else falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TimelineMenuItem) {
            if (this.iconRes == ((TimelineMenuItem) o).iconRes &&
                    (this.titleRes == ((TimelineMenuItem) o).titleRes ||
                            (mTitle != null && mTitle.equals(((TimelineMenuItem) o).mTitle))))
                return true;
        }

        return super.equals(o);
    }
}
