/*
 * Main-looper Handler that passes every message to its WeakObservable's handleUiMessage.
 */
package com.meltelin.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把收到的消息交给所属的观察者框架处理
 */
class UiHandler extends Handler {
    final WeakObservable owner;

    /**
     * Taking the main looper explicitly lets the observable be built on any thread while messages
     * are still handled on the UI thread.
     */
    UiHandler(WeakObservable owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.handleUiMessage(msg);
    }
}
