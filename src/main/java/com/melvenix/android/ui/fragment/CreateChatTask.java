/*
 * Opens a conversation for a set of members and creates a local thread record when none exists
 * yet. createDirectChat builds the thread id from the member list. Holding the data source lock,
 * it inserts a default thread only when the DAO has no row with that id. On success the progress
 * dialog is dismissed and SessionFragmentActivity is started with the thread id and a title built
 * from the members. On failure the dialog is dismissed and a toast reports it.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.melvenix.android.dao.DirectMessageLionDao;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

class CreateChatTask extends AsyncExecutor.Callback {

    final MessageFragment fragment;
    final ProgressDialog dialog;

    CreateChatTask(MessageFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onCreateChatSuccess(MessageFragment.GroupCreateRequest request) {
        dialog.dismiss();
        Intent intent = new Intent(fragment.getActivity(), SessionFragmentActivity.class);
        Bundle b = new Bundle();
        // The extras tid and tne carry the thread id and the display title. The id is the one
        // createDirectChat wrote into this same request object, so the success step depends on run
        // having set it.
        b.putString("tid", request.threadId);
        b.putString("tne", DirectMessageThread.getShowTitle(request.members));
        intent.putExtras(b);
        // Request code 0 is the code the fragment's result handler will receive.
        fragment.startActivityForResult(intent, 0);
    }

    public void onCreateChatFailure(MessageFragment.GroupCreateRequest gcm, AbsException exception) {
        dialog.dismiss();
        ToastUtils.showToastById(fragment.getActivity(), R.string.create_chatting_failed, Toast.LENGTH_SHORT);
    }

    public void createDirectChat(MessageFragment.GroupCreateRequest param) throws AbsException {
        // Locks the shared data source so the find-then-save check cannot interleave with other
        // tasks that write threads, which would risk a duplicate row.
        synchronized (fragment.messageList.dataSource) {
            // Writes the derived thread id back into the request so the success step can read it.
            param.threadId = SessionFragmentActivity
                    .joinIds(param.members);
            DirectMessageLionDao dao = (DirectMessageLionDao) fragment.messageList.dataSource;
            DirectMessageThread old = dao.findById(param.threadId);
            // An existing thread is left untouched; only a missing one gets a default record.
            if (old == null) {
                DirectMessageThread thread = DirectMessageThread.createDefaultDirectMessageLion(param.members,
                        param.threadId);
                List<DirectMessageThread> threads = new ArrayList<DirectMessageThread>(1);
                threads.add(thread);
                // saveAll takes a list, so the single new thread is wrapped in a one-element list.
                dao.saveAll(threads);
            }
        }
    }

    @Override
    public void fail(Object result, AbsException exception) {
        onCreateChatFailure((MessageFragment.GroupCreateRequest) result, exception);
    }

    @Override
    public void run(Object result) throws AbsException {
        createDirectChat((MessageFragment.GroupCreateRequest) result);
    }

    @Override
    public void success(Object result) {
        onCreateChatSuccess((MessageFragment.GroupCreateRequest) result);
    }

}
