package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One entry of a footer menu: an icon above its label, recolored by the menu to show the
 * selected entry. It looks and behaves like a TimelineTypeButton.
 */
public class FooterMenuItemButton extends TimelineTypeButton {

    public FooterMenuItemButton(Context context) {
        super(context);
    }

    public FooterMenuItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
