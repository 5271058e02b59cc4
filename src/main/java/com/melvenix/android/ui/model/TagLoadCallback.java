/*
 * Turns a form-post response into tag items, stores any non-empty batch in the tag cache, and
 * reports the outcome to its MarkManager as a load-more success or error event. The success path
 * reads the "data" object, taking its "more" flag and "list" array.
 */
package com.melvenix.android.ui.model;

import com.melvenix.android.model.TagItem;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.TagCacheDao;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TagLoadCallback implements ResponseCallback<FormPostRequest> {
    final MarkManager owner;
    TagLoadCallback(MarkManager owner){
        this.owner=owner;
    }
    @Override
    public void onSuccess(int requestCode, FormPostRequest response) {
        List<TagItem> list = null;
        boolean more = false;
        JSONObject jsonObject = null;
        if (response.jsonObject != null) {
            jsonObject = response.jsonObject.optJSONObject("data");
            if (jsonObject != null) {
                // optInt returns 0 for a missing key, so only an explicit value of 1 means more
                // pages remain.
                more = jsonObject.optInt("more") == 1;
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                list = TagItem.getTagList(jsonArray);
            }
        }

        TagCacheDao dao = new TagCacheDao(EContactApplication.getContext(),"");
        // A null or empty list skips the cache write, but the success event below still fires.
        if (list != null && !list.isEmpty()) {
            dao.saveAll(list);
        }

        // Listeners get a two-element array: the parsed list, which is null when "data" is absent,
        // and the boolean more flag.
        owner.fireEvent(MarkManager.MarkEvent.TYPE_LOAD_MORE_SUCCESS, new Object[]{list, more});
    }

    @Override
    public void onError(int requestCode, FormPostRequest response, AbsException error) {
        // The error event carries only the exception's message, as a one-element array.
        owner.fireEvent(MarkManager.MarkEvent.TYPE_LOAD_MORE_ERROR,new Object[]{error.getMsg()});
    }
}
