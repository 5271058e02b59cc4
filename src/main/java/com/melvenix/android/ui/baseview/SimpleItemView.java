/*
 * Base for holders that find their own child views; its constructor ignores the view.
 */
package com.melvenix.android.ui.baseview;

import android.view.View;

public abstract class SimpleItemView {

    public SimpleItemView(final View rootView) {

    }

}
