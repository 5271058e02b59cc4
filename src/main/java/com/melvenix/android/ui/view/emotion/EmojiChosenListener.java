/*
 * Callback receiving the chosen emoji's view, position, package index and item.
 */
package com.melvenix.android.ui.view.emotion;

import android.view.View;

import com.melvenix.android.emotion.item.EmotionItem;

public interface EmojiChosenListener {
    void onEmojiChosen(View view, int pos, int packageIndex, EmotionItem emotionPet);
}
