package com.melvenix.android.ui.view;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class HighLightHttpFilter implements Linkify.TransformFilter {
    final HighLightTextView textView;

    HighLightHttpFilter(HighLightTextView view) {
        this.textView = view;
    }

    @Override
    public String transformUrl(Matcher matcher, String url) {
        if (url.contains("http://") || url.contains("https://")) {
            return url;
        }
        return "http://" + url;
    }
}
