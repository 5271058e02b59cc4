/*
 * Runs one page of a conversation search for MessageListLoader. The executor calls run, which
 * sends the request and stores the parsed response; success or fail then reports to the
 * ListCallback. The executor's param is the request token, which also becomes the search keyword.
 * The response field is written in requestPage and read in handleSuccess, so success has to follow
 * a run that got as far as that assignment.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.message.ConversSearchRequest;
import com.dornemex.eas.eclite.message.SearchResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

final class MessageListTask extends AsyncExecutor.Callback {
    final int pageNo;
    final int groupId;
    final int pageSize;
    final MessageListLoader.ListCallback callback;
    /**
     * Assigned in requestPage before the send, so HttpRemoter fills this object and handleSuccess
     * later reads what was parsed into it.
     */
    SearchResponse response = null;

    MessageListTask(MessageListLoader.ListCallback callback, int groupId, int pageNo, int pageSize) {
        this.callback = callback;
        this.groupId = groupId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public void onError(String requestToken, AbsException e) {
        if (this.callback != null) {
            this.callback.onFailed(e.msg);
        }
    }

    public void handleSuccess(String requestToken) {
        // A response that does not report success still ends in the success hook, so it is turned
        // into onFailed with an empty string.
        if (response.isSuccessful()) {
            if (this.callback != null) {
                this.callback.onLoaded(requestToken, response.results, response.hasMore);
            }
        } else {
            if (this.callback != null) {
                this.callback.onFailed("");
            }
        }
    }

    public void requestPage(String requestToken) throws AbsException {
        ConversSearchRequest request = new ConversSearchRequest(groupId);
        request.keyword = requestToken;
        request.page = pageNo;
        request.count = 10;

        // A fresh response per request, sized by groupId and pageSize, so no results from an
        // earlier run carry over.
        response = new SearchResponse(groupId, pageSize);
        HttpRemoter.send(request, response);
    }

    @Override
    public void fail(Object param, AbsException e) {
        onError((String) param, e);
    }

    @Override
    public void run(Object param) throws AbsException {
        requestPage((String) param);
    }

    @Override
    public void success(Object param) {
        handleSuccess((String) param);
    }

}
