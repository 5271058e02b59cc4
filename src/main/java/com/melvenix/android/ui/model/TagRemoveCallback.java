/*
 * Receives the response of a tag-delete request. On success it removes the same tag from the local
 * tag cache and fires a remove-success event carrying that tag. On failure it fires a remove-error
 * event with the error message and leaves the cache untouched.
 */
package com.melvenix.android.ui.model;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.TagCacheDao;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class TagRemoveCallback implements ResponseCallback<FormPostRequest> {
    final MarkManager presenter;
    final TagItem tag;

    TagRemoveCallback(MarkManager manager, TagItem item) {
        presenter = manager;
        tag = item;
    }

    @Override
    public void onSuccess(int httpCode, FormPostRequest rest) {
        TagCacheDao dao = new TagCacheDao(EContactApplication.getContext(), "");
        dao.deleteTag(tag);
        presenter.fireEvent(MarkManager.MarkEvent.TYPE_REMOVE_ITEM_SUCCESS, new Object[] { tag });
    }

    @Override
    public void onError(int httpCode, FormPostRequest rest,
            AbsException err) {
        presenter.fireEvent(MarkManager.MarkEvent.TYPE_REMOVE_ITEM_ERROR, new Object[] { err.getMsg() });
    }
}
