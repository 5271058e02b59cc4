/*
 * Base for CommonListItem's row holders. It keeps the context and an optional badge, and requires
 * each subclass to apply layout attributes.
 */
package com.zenleMex.checkin.common;

import android.content.Context;
import android.util.AttributeSet;

import com.melvenix.android.ui.view.BadgeView;

public abstract class  ItemHolder {

    public Context mContext;

    public BadgeView badgeView;

    public ItemHolder(Context context) {
        mContext=context;
    }

    public abstract void applyAttributes(AttributeSet attrs);
}
