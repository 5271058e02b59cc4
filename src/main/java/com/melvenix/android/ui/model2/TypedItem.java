/*
 * Pairs an emotion item with an integer view type and the base URL for its images, through plain
 * getters and setters.
 */
package com.melvenix.android.ui.model2;

import com.melvenix.android.emotion.item.EmotionItem;

public class TypedItem {
    private EmotionItem data;
    private int mViewType;
    private String mBaseUrl;

    public EmotionItem getData() {
        return data;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setData(EmotionItem data) {
        this.data = data;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }
}
