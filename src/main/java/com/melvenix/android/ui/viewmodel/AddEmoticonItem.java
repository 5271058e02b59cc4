/*
 * Placeholder emotion item for the add tile in the emoticon grid: it supplies only a drawable
 * resource, and returns null for every URL, file id and info, with type zero.
 */
package com.melvenix.android.ui.viewmodel;

import com.melvenix.android.emotion.item.EmotionItem;
import com.melvenix.client.R;

class AddEmoticonItem implements EmotionItem {
    final EmoticonManagePresenter presenter;

    AddEmoticonItem(EmoticonManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getThumbnailUrl() {
        return null;
    }

    @Override
    public int getResId() {
        return R.drawable.emotion_edit_add;
    }

    @Override
    public String getOriginalUrl() {
        return null;
    }

    @Override
    public String getFileId() {
        return null;
    }

    @Override
    public String getInfo() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }
}
