/*
 * Requests one message's full info for a row of the account history list and hands it back to the
 * adapter. The run step builds a GroupMessageInfoRequest from the adapter's group id and the
 * message id and sends it through HttpRemoter. success binds the reply into the holder, view and
 * position captured at construction, or dismisses the loading dialog and shows an error toast.
 * fail only dismisses the dialog.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.emp.api.GroupMessageInfoRequest;
import com.dornemex.emp.api.MessageInfoResponse;

class MessageFetchTask extends AsyncExecutor.Callback {
    final PublicAccountHistoryAdapter adapter;
    final PublicAccountHistoryAdapter.MessageViewHolder holder;
    final View itemView;
    final ChatMessage2 message;
    final int position;
    /**
     * Null until run creates it. handleResult reads it, so success must only follow a completed
     * run.
     */
    MessageInfoResponse response;

    MessageFetchTask(final PublicAccountHistoryAdapter adapter, final PublicAccountHistoryAdapter.MessageViewHolder holder, final View itemView, final ChatMessage2 message, final int position) {
        this.adapter = adapter;
        this.response = null;
        this.holder = holder;
        this.itemView = itemView;
        this.message = message;
        this.position = position;
    }

    public void requestMessage(final ChatMessage2 chatMessage2) throws AbsException {
        GroupMessageInfoRequest groupMessageInfoRequest;
        (groupMessageInfoRequest = new GroupMessageInfoRequest()).groupId = this.adapter.groupId;
        groupMessageInfoRequest.msgId = chatMessage2.msgId;
        // A fresh response object for each run. It is passed to HttpRemoter.send and read later by
        // handleResult.
        this.response = new MessageInfoResponse();
        HttpRemoter.send(groupMessageInfoRequest, this.response);
    }

    public void onRequestError(final ChatMessage2 chatMessage2, final AbsException ex) {
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void fail(final Object o, final AbsException ex) {
        this.onRequestError((ChatMessage2) o, ex);
    }

    @Override
    public void run(final Object o) throws AbsException {
        this.requestMessage((ChatMessage2) o);
    }

    @Override
    public void success(final Object o) {
        this.handleResult((ChatMessage2) o);
    }

    /**
     * Binds the message captured at construction, not the argument passed to this method.
     */
    public void handleResult(final ChatMessage2 message) {
        if (this.response.isSuccessful()) {
            this.adapter.bindTracelessContent(this.holder, this.itemView, this.message, this.position, this.response.message);
        }
        else {
            LoadingDialog.getInstance().dismiss();
            String error;
            // A null or empty server error falls back to a fixed Chinese failure text.
            if (TextUtils.isEmpty(error = this.response.getError())) {
                error = "数据加载失败";
            }
            ToastUtils.showToast(this.adapter.activity, error);
        }
    }
}
