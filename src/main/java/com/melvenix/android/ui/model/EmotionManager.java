/*
 * Holds one process-wide EmotionManager that passes emotion events on to weakly held
 * EmotionListener clients. The constructor registers the instance on the Otto bus, so an
 * EmptyModelA posted there becomes EMOTION_DATA_SOURCE_CHANGE for every live listener, by way of
 * fireEvent and dispatchEvent. Creating the manager also opens an EmotionDao on the application
 * context.
 */
package com.melvenix.android.ui.model;

import android.os.Message;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.EmotionDao;
import com.melvenix.android.model2.EmptyModelA;
import com.melvenix.android.util.BusProvider;

import java.util.List;

/**
 * 表情状态相关操作的管理器
 */
public class EmotionManager extends
        WeakListenerHub<EmotionManager.EmotionListener, EmotionManager.EmotionEvent> {
    /**
     * Marked volatile so that the double-checked locking in getInstance hands a fully built
     * manager to other threads.
     */
    private static volatile EmotionManager instance = null;
    private EmotionDao emotionDao = new EmotionDao(EContactApplication.getContext());

    public EmotionManager() {
        BusProvider.getBus().register(this);
    }

    public static EmotionManager getInstance() {
        // Reads the field once into a local variable so the fast path needs only one volatile
        // read. The lock and the second check ensure getInstance creates, and registers on the
        // bus, only one manager even when threads race.
        EmotionManager temp = instance;
        if (temp == null) {
            synchronized (EmotionManager.class) {
                temp = instance;
                if (temp == null) {
                    temp = new EmotionManager();
                    instance = temp;
                }
            }
        }
        return temp;
    }

    public void warmUp() {

    }

    @Override
    protected void dispatchEvent(EmotionListener client, EmotionEvent type, Object... Obj) {
        switch (type) {
            case ADD_EMOTION_SUCCESS:
                client.onAddSuccess();
                break;
            case ADD_EMOTION_FAIL:
                client.onAddFail();
                break;
            case REMOVE_EMOTION_SUCCESS:
                client.onRemoveSuccess();
                break;
            case REMOVE_EMOTION_FAIL:
                client.onRemoveFail();
                break;
            case SYNC_EMOTION_SUCCESS:
                client.onSyncSuccess();
                break;
            case SYNC_EMOTION_FAIL:
                client.onSyncFail();
                break;
            case EMOTION_DATA_SOURCE_CHANGE:
                client.onDataSourceChanged();
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {

    }

    /**
     * Called by the Otto bus; any EmptyModelA post, whatever it holds, fires the change event.
     */
    @com.squareup.otto.Subscribe
    public void onEmotionDataSourceChange(EmptyModelA model) {
        fireEvent(EmotionEvent.EMOTION_DATA_SOURCE_CHANGE);
    }

    public void onEmotionIdsChanged(List<String> emotionIds) {

    }

    public void onEmotionUpdated(String id, String url) {

    }

    public enum EmotionEvent {
        ADD_EMOTION_SUCCESS,
        ADD_EMOTION_FAIL,

        REMOVE_EMOTION_SUCCESS,
        REMOVE_EMOTION_FAIL,

        SYNC_EMOTION_SUCCESS,
        SYNC_EMOTION_FAIL,

        EMOTION_DATA_SOURCE_CHANGE
    }

    public interface EmotionListener {
        void onAddSuccess();

        void onAddFail();

        void onRemoveSuccess();

        void onRemoveFail();

        void onSyncSuccess();

        void onSyncFail();

        void onDataSourceChanged();
    }

}
