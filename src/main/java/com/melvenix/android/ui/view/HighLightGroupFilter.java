package com.melvenix.android.ui.view;

import android.text.util.Linkify;

import com.melvenix.android.util.UiLabels;

import java.util.regex.Matcher;

class HighLightGroupFilter implements Linkify.TransformFilter {
    final HighLightTextView textView;

    HighLightGroupFilter(HighLightTextView view) {
        this.textView = view;
    }

    @Override
    public String transformUrl(Matcher matcher, String url) {
        // Strips the first and last characters, then appends the separator and group id, so
        // "[abc]" gives "abc" + separator + id. A match under 2 characters throws.
        return url.substring(1, url.length() - 1) + UiLabels.COMMA_SEPARATOR + textView.groupId;
    }
}
