package com.melvenix.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.melvenix.android.dao.DirectMessageLionDao;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.fragment.MessageFragment;
import com.melvenix.android.ui.fragment.SessionFragmentActivity;

/**
 * Opens a new direct-message session with the users of the params. The session's id is the
 * comma-joined user ids, kept as a local thread record, which makes the session screen create the
 * thread on the server with its first message; its title is the users' names.
 */
final class SessionCreateCallback extends AsyncExecutor.Callback<MessageFragment.GroupCreateRequest> {
    final ProgressDialog dialog;
    final Context context;
    private String threadId;
    private String title;

    SessionCreateCallback(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void run(MessageFragment.GroupCreateRequest params) throws AbsException {
        if (params == null || params.members == null || params.members.isEmpty()) {
            throw new AbsException("no users for the session");
        }
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (Object o : params.members) {
            UserInfo user = (UserInfo) o;
            if (ids.length() > 0) {
                ids.append(',');
                names.append(',');
            }
            ids.append(user.id);
            names.append(user.name);
        }
        threadId = ids.toString();
        title = names.toString();
        // the session screen keeps its thread record under this id until the server's thread replaces it
        DirectMessageLionDao dao = new DirectMessageLionDao(context);
        if (dao.findById(threadId) == null) {
            List<DirectMessageThread> threads = new ArrayList<DirectMessageThread>(1);
            threads.add(DirectMessageThread.createDefaultDirectMessageLion(params.members, threadId));
            dao.saveAll(threads);
        }
    }

    @Override
    public void success(MessageFragment.GroupCreateRequest params) {
        dialog.dismiss();
        Intent intent = new Intent(context, SessionFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("tid", threadId);
        bundle.putString("tne", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void fail(MessageFragment.GroupCreateRequest params, AbsException e) {
        dialog.dismiss();
        LogUtil.error("SessionCreateCallback", "session not opened", e);
    }
}
