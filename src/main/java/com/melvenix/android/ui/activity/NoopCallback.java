/*
 * Async callback whose run, success and fail bodies are all empty, so executing it changes nothing
 * here. The presenter reference is only stored.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;

class NoopCallback extends Callback<Object> {
    final GroupMemberPresenter controller;

    NoopCallback(GroupMemberPresenter controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void fail(Object receipt, AbsException exception)
    {

    }

    @Override
    public     void run(Object receipt) throws AbsException
    {

    }

    @Override
    public     void success(Object receipt)
    {

    }
}
