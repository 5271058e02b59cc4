/*
 * Link transform that drops the match's first character, so "#abc" gives "abc"; an empty match
 * throws.
 */
package com.melvenix.android.ui.view;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class HighLightPrefixFilter implements Linkify.TransformFilter {
    final HighLightTextView textView;

    HighLightPrefixFilter(HighLightTextView view) {
        this.textView = view;
    }

    @Override
    public String transformUrl(Matcher matcher, String url) {
        return url.substring(1, url.length());
    }
}
