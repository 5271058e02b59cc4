package com.melvenix.android.ui.view;

import android.net.Uri;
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
        // Strips the first and last characters and encodes the rest, so that a '/' or '?' stays the
        // topic's, then appends the separator and group id: "[abc]" gives "abc" + separator + id.
        // A match under 2 characters throws.
        return Uri.encode(url.substring(1, url.length() - 1)) + UiLabels.COMMA_SEPARATOR + textView.groupId;
    }
}
