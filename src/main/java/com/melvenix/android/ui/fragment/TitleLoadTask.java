/*
 * Parses a thread description from JSON, saves it and records the session name, then updates the
 * title bar and starts loading history. TitleLoadCallback creates it, and AsyncExecutor calls run
 * and then success or fail. A parse or save failure ends with the same no-connection toast and
 * loading reset as a network error in TitleLoadCallback.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class TitleLoadTask extends AsyncExecutor.Callback {
    final TitleLoadCallback owner;

    TitleLoadTask(TitleLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run(Object state) throws AbsException {
        parseTitle((SessionFragmentActivity.LoadRequest) state);
    }

    @Override
    public void success(Object result) {
        onLoadSucceeded((SessionFragmentActivity.LoadRequest) result);
    }

    @Override
    public void fail(Object errState, AbsException e) {
        onLoadFailed((SessionFragmentActivity.LoadRequest) errState, e);
    }

    /**
     * Reads the sessionName that parseTitle wrote, and starts history loading only after the title
     * has been set.
     */
    public void onLoadSucceeded(SessionFragmentActivity.LoadRequest holder) {
        owner.activity.mTitleBar.setTopTitle(owner.activity.sessionName);
        owner.activity.loadHistory(true);
    }

    public void onLoadFailed(SessionFragmentActivity.LoadRequest holder, AbsException e) {
        ToastUtils.showToastRes(owner.activity, R.string.no_connection);
        owner.activity.messageList.stopLoading(false, false);
        owner.activity.findViewById(R.id.session_fagact_lv_loadingnew).setVisibility(View.GONE);
    }

    public void parseTitle(SessionFragmentActivity.LoadRequest holder) throws AbsException {
        try {
            DirectMessageThread thread = new DirectMessageThread((JSONObject) holder.obj);
            // saveAll takes a list, so the single thread is wrapped in a one-element list.
            List<DirectMessageThread> threads = new ArrayList<>(1);
            threads.add(thread);
            owner.activity.threadDao.saveAll(threads);
            owner.activity.sessionName = thread.getShowTitle();
        } catch (WeiboException e) {
            throw e;
        }
    }
}
