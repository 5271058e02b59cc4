/*
 * Receives the response of a tag-list refresh request, replaces the local tag cache with the
 * returned list, and reports the outcome to the MarkManager as a refresh success or error event.
 */
package com.melvenix.android.ui.model;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.TagCacheDao;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TagRefreshCallback implements ResponseCallback<FormPostRequest> {
    final MarkManager presenter;

    TagRefreshCallback(MarkManager manager) {
        presenter = manager;
    }

    @Override
    public void onSuccess(int httpCode, FormPostRequest rest) {
        // Without a JSON body or a "data" object, items stays null and the success event carries
        // null with more set to false.
        List<TagItem> items = null;
        boolean more = false;
        if (rest.jsonObject != null) {
            JSONObject object = rest.jsonObject;
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject != null) {
                // Only more == 1 means further pages; a missing key reads as 0.
                more = dataObject.optInt("more") == 1;
                JSONArray array = dataObject.optJSONArray("list");
                items = TagItem.getTagList(array);
            }
        }
        TagCacheDao dao = new TagCacheDao(EContactApplication.getContext(), "");
        // The cache is emptied on every success, even when no items came back, so an empty
        // response leaves an empty cache.
        dao.deleteAll();
        if (items != null && !items.isEmpty()) {
            dao.saveAll(items);
        }
        presenter.fireEvent(MarkManager.MarkEvent.TYPE_LOAD_REFRESH_SUCCESS, new Object[] { items, more });
    }

    @Override
    public void onError(int httpCode, FormPostRequest rest,
                        AbsException err) {
        presenter.fireEvent(MarkManager.MarkEvent.TYPE_LOAD_REFRESH_ERROR, new Object[] { err.getMsg() });
    }
}
