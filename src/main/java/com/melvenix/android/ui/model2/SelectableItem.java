/*
 * Model for one cell in the emotion edit grid: the emotion data, whether it is a normal item or
 * the add cell, whether it can be checked, its checked state, and the base URL prefixed to its
 * thumbnail path.
 */
package com.melvenix.android.ui.model2;

import com.melvenix.android.emotion.item.EmotionItem;

public class SelectableItem {
    private EmotionItem data;
    private ItemType type;
    private boolean selectable;
    private boolean checked;
    private String mBaseUrl;

    public EmotionItem getData() {
        return data;
    }

    public ItemType getType() {
        return type;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setData(EmotionItem data) {
        this.data = data;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Default cells show a checkable thumbnail. Add is the cell that shows a resource image
     * without a checkbox.
     */
    public enum ItemType {
        Default,
        Add
    }
}
