/*
 * Looks up the emotion grid view once from a root view and returns it through a getter.
 */
package com.melvenix.android.ui.holder;

import android.view.View;

import com.melvenix.android.ui.view.emotion.EmotionRecyclerView;
import com.melvenix.client.R;

public class EmotionGridHolder {

    private EmotionRecyclerView emotionGrid;

    public EmotionGridHolder(View rootView) {
        emotionGrid = (EmotionRecyclerView) rootView.findViewById(R.id.rv_emotion_grid);
    }

    public EmotionRecyclerView getEmotionGrid() {
        return emotionGrid;
    }

}
