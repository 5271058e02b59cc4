/*
 * Reads the stored emotions of pack "0" from the local database on a worker thread and reports
 * them to EmotionListManager's listeners. run fills emotions and emotionKey, and success passes
 * both to fireEvent in the order dispatchEvent reads them for GET_EMOTION_ITEM_LIST_SUCCESS; fail
 * fires the failure event with no arguments.
 */
package com.melvenix.android.ui.model;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.EmotionDao;
import com.melvenix.android.emotion.item.EmotionItem;
import com.melvenix.android.emotion.item.EmotionThumbnailItem;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.EmotionInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;
import java.util.List;

class EmotionListLoadTask extends AsyncExecutor.Callback {
    final EmotionListManager owner;
    List<EmotionItem> emotions = new ArrayList<EmotionItem>();
    String emotionKey = "";

    EmotionListLoadTask(EmotionListManager owner) {
        this.owner = owner;
    }

    @Override
    public void fail(Object token, AbsException e) {
        owner.fireEvent(EmotionListManager.EmotionListEvent.GET_EMOTION_ITEM_LIST_FAIL);
    }

    @Override
    public void run(Object token) throws AbsException {
        emotionKey = ImageLoaderUtils.buildImageUrl("", null);

        EmotionDao dao = new EmotionDao(EContactApplication.getContext());
        List<EmotionInfo> infos = dao.listByPack("0", null);
        // A null result from the DAO leaves emotions empty, so listeners then get an empty list
        // rather than a failure.
        if (infos != null) {
            for (EmotionInfo info : infos) {
                emotions.add(new EmotionThumbnailItem(info));
            }
        }
    }

    @Override
    public void success(Object token) {
        owner.fireEvent(EmotionListManager.EmotionListEvent.GET_EMOTION_ITEM_LIST_SUCCESS, emotions, emotionKey);
    }
}
