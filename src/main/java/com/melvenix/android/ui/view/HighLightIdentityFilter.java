/*
 * Link transform that returns the matched text unchanged, because a substring from 0 to the full
 * length yields the same characters.
 */
package com.melvenix.android.ui.view;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class HighLightIdentityFilter implements Linkify.TransformFilter {
    final HighLightTextView textView;

    HighLightIdentityFilter(HighLightTextView view) {
        this.textView = view;
    }

    @Override
    public String transformUrl(Matcher matcher, String url) {
        return url.substring(0, url.length());
    }
}
