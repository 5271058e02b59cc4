/*
 * Serves the emotion list to UI listeners: it counts stored emotions, starts EmotionListLoadTask
 * to load them, and turns fired events into calls on EmotionListListener. Events go from a task
 * through the inherited fireEvent to dispatchEvent, which casts the varargs by position, so every
 * sender must pass its arguments in the order each case reads them.
 */
package com.melvenix.android.ui.model;

import android.os.Message;

import cz.msebera.android.httpclient.util.TextUtils;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.EmotionDao;
import com.melvenix.android.emotion.item.EmotionItem;
import com.melvenix.android.network.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情列表管理器
 */
public class EmotionListManager extends
        WeakListenerHub<EmotionListManager.EmotionListListener, EmotionListManager.EmotionListEvent> {

    public int getEmotionCount() {
        // Counts synchronously on the calling thread, unlike refreshEmotions, which loads on the
        // default executor.
        return new EmotionDao(EContactApplication.getContext()).countByPack("0", null);
    }

    public void refreshEmotions() {
        AsyncExecutor.executeDefault(null,new EmotionListLoadTask(this));
    }

    @Override
    protected void dispatchEvent(EmotionListListener client, EmotionListEvent type, Object... Obj) {
        switch (type) {
            case GET_EMOTION_ITEM_LIST_SUCCESS:
                // Expects Obj[0] to be the item list and Obj[1] the key string; arguments in
                // another order fail with ClassCastException.
                client.onListSuccess((List<EmotionItem>) Obj[0], (String) Obj[1]);
                break;
            case GET_EMOTION_ITEM_LIST_FAIL:
                client.onListFail();
                break;
            case UPLOAD_FILE_TO_SERVER_SUCCESS:
                client.onUploadSuccess((String) Obj[0], (String) Obj[1]);
                break;
            case UPLOAD_FILE_TO_SERVER_FAIL:
                client.onUploadFail();
                break;
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {

    }

    /**
     * 将指定列表内的路径转换为文件对象列表，过滤掉不存在的文件对象
     */
    public void collectExistingFiles(List<String> paths) {
        List<File> collects = new ArrayList<File>();
        File find;
        for (String path : paths) {
            // Null or empty paths are skipped before a File is built, and paths whose file does
            // not exist are left out.
            if (!TextUtils.isEmpty(path)) {
                find = new File(path);
                if (find.exists()) {
                    collects.add(find);
                }
            }
        }
    }

    public enum EmotionListEvent {
        GET_EMOTION_ITEM_LIST_SUCCESS,
        GET_EMOTION_ITEM_LIST_FAIL,

        UPLOAD_FILE_TO_SERVER_SUCCESS,
        UPLOAD_FILE_TO_SERVER_FAIL
    }

    public interface EmotionListListener {
        void onListSuccess(List<EmotionItem> items, String key);

        void onListFail();

        void onUploadSuccess(String fileName, String fileUrl);

        void onUploadFail();
    }
}
