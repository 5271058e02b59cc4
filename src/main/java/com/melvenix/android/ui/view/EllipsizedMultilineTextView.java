/*
 * A TextView that keeps its own copy of the line limit last passed to setMaxLines, while still
 * applying that limit through TextView as usual.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizedMultilineTextView extends TextView {
    // Maximum number of lines allowed to contain text.
    private int maxLines;

    public EllipsizedMultilineTextView(Context context) {
        this(context, null);
    }

    public EllipsizedMultilineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines = maxlines;
    }

}
