/*
 * Builds the built-in emoji group from the parallel EmojiHelper drawable and text arrays,
 * inserting a delete-button entry after every 20 emoji and after the last one. The list is filled
 * on the first getItems call and cached. Its icon is a drawable resource, so getBaseUri and
 * getIconUrl return null.
 */
package com.melvenix.android.emotion.group;

import com.melvenix.android.emotion.item.BuiltinEmotionItem;
import com.melvenix.android.emotion.item.EmotionItem;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 内置表情(emoji)
 */
public class SmileEmotionGroup implements EmotionGroup {

    private List<EmotionItem> items = new ArrayList<EmotionItem>();

    @Override
    public List<EmotionItem> getItems() {
        // Once filled, the cached list is returned as is, so repeated calls do not append the
        // emoji a second time.
        if (items.size() > 0) {
            return items;
        }

        // Both arrays are read with the same index, so emojiTexts must be at least as long as
        // emojiDrawables.
        for (int i = 0; i < EmojiHelper.emojiDrawables.length; i++) {
            items.add(new BuiltinEmotionItem(EmojiHelper.emojiDrawables[i], EmojiHelper.emojiTexts[i]));
            // 删除按钮  i从0开始 所以第20的时候  i=19
            // 每20个表情之后以及最后一个表情之后加删除按钮
            if ((i + 1) % 20 == 0 || (i + 1 == EmojiHelper.emojiDrawables.length)) {
                // With 45 emoji this entry is added after indexes 19, 39 and 44, for 48 items in
                // all. With exactly 40 emoji only two are added, because index 39 closes both a
                // page and the array.
                BuiltinEmotionItem item = new BuiltinEmotionItem(R.drawable.status_btn_delete_normal, "");
                item.setType(-2);//标记删除按钮
                items.add(item);
            }
        }

        return items;
    }

    @Override
    public String getBaseUri() {
        return null;
    }

    @Override
    public int getIconResource() {
        return R.drawable.smile_logo;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

}
