/*
 * Looks up the extra-content views of a message item once, by id, so binders in this package can
 * set them without searching again.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;
import com.melvenix.android.ui.baseview.SimpleItemView;

public class MessageExtraHolder extends SimpleItemView {
    TextView contentView;
    LinearLayout separatorView;
    TextView forwardedContentView;
    ImageView imageView;
    TextView fromView;

    public MessageExtraHolder(final View rootView) {
        super(rootView);
        // findViewById returns null for an id missing from the layout, and a view of another type
        // makes its cast throw ClassCastException.
        this.contentView = (TextView) rootView.findViewById(R.id.msgExtra_content);
        this.separatorView = (LinearLayout) rootView.findViewById(R.id.msgExtra_separator);
        this.forwardedContentView = (TextView) rootView.findViewById(R.id.msgExtra_forwardedContent);
        this.imageView = (ImageView) rootView.findViewById(R.id.msgExtra_img_show);
        this.fromView = (TextView) rootView.findViewById(R.id.txtInsideFrom);
    }
}
