/*
 * Holds the emotion page pager and the RecyclerView used as its page indicator, both found once
 * from a root view.
 */
package com.melvenix.android.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvenix.android.ui.view.EmojiViewPager;
import com.melvenix.client.R;

public class EmotionPagerHolder {

    private EmojiViewPager emotionPager;
    private RecyclerView pageIndicator;

    public EmotionPagerHolder(View rootView) {
        emotionPager = (EmojiViewPager) rootView.findViewById(R.id.vp_emotion_page);
        pageIndicator = (RecyclerView) rootView.findViewById(R.id.rv_emotion_page_indicator);
    }

    public EmojiViewPager getEmotionPager() {
        return emotionPager;
    }

    public RecyclerView getPageIndicator() {
        return pageIndicator;
    }
}
