/*
 * Base class for a push connection. startConnect returns early if the connection is unable, open,
 * connecting or already in progress. Otherwise it marks PushStatus as connecting, posts a
 * TaskStatus event and passes one PushCallbackImpl to connect and startListening. That callback
 * later updates connectRunning and pushStatus here. Messages that cannot be sent, and connection
 * errors, lead to retryConnect, which schedules a delayed reconnect alarm.
 */
package com.melvenix.android.push;

import android.text.TextUtils;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.model2.TaskStatus;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CountDownHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 推送链接基类
 * 定义连接及连接日常监听接口
 *
 */
public abstract class PushBaseTask {

    private CountDownHelper timer = null;

    AtomicBoolean connectRunning = new AtomicBoolean(false);
    //状态事件
    TaskStatus pushStatus = new TaskStatus();

    protected abstract void closeConnection();

    public abstract boolean isConnecting();

    public abstract boolean isOpen();

    public void startConnect() {
        PushUtils.log("PushBaseTask startConnet isConnetunable = " + PushStatus.isConnectUnable() + " and isOpen = " + isOpen() +
                " or isConneting = " + isConnecting() + " and ifConnetRunning = " + connectRunning.get());
        if (PushStatus.isConnectUnable()) {
            PushUtils.cancelPingAlarm();
            PushUtils.cancelConnectDelayAlarm();
            return;
        }
        // connectRunning covers an attempt whose callback has not fired yet; any of the three
        // checks means an attempt exists, so repeated calls do nothing.
        if (isOpen() || isConnecting() || connectRunning.get()) {
            return;
        }
        connectRunning.set(true);
        PushStatus.setStateConnecting();

        pushStatus.status = 1;

        BusProvider.post(pushStatus);
        PushUtils.log("startConnet ifConnetRunning === " + connectRunning.get());
        StatusCallback callback = new PushCallbackImpl(this);
        // connect must run first: it builds the call that startListening enqueues.
        connect(callback);
        startListening(callback);
    }

    protected void retryConnect() {
        cancelConnectTimer();
        // In mode 2, unread is refreshed once more when the count is exactly 2, just before the
        // third retry is scheduled.
        if (2 == AppSettings.getWebSocketMode() && 2 == PushStatus.getRetryCount()) {
            PushUtils.refreshUnread(true);
        }
        PushUtils.log("PushBaseTask retryConnet : PushStatus.isConneteUnable == " + PushStatus.isConnectUnable());
        if (!PushStatus.isConnectUnable() && PushStatus.getConnectState() != PushStatus.CONNECT_STATUS_UNABLE) {
            PushUtils.cancelPingAlarm();
            // The count is incremented before scheduling, so the first retry reads count 1 and
            // waits 5 seconds and the second waits 10 (see PushUtils.getRetryDelay).
            PushStatus.incrementRetryCount();
            PushUtils.startConnectDelayAlarm();
        }

    }


    protected void cancelConnectTimer() {
        PushUtils.log("cancelConnetCountDownTimer mTimer == " + timer);
        if (timer != null) {
            timer.cancelCountDown();
        }
    }

    /**
     * 1.初始化链接
     * 2.保存链接
     */
    protected abstract void connect(StatusCallback callback);

    /**
     * 1.监听链接信息
     * 2.连接异常的话，判断需要进行断线重连
     */
    protected abstract void startListening(StatusCallback callback);

    /**
     * 关闭连接
     */
    public void close() {
        connectRunning.set(false);
        PushUtils.log("close ifConnetRunning == " + connectRunning.get());
        PushStatus.setStateIdle();
        closeConnection();
    }

    protected abstract void sendText(String msg);

    public void trySendMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        PushUtils.log("trySendMsg == " + msg);
        // Unable means the flag is set, there is no network or the user is logged out;
        // onUserLogout then closes everything and sets the flag. An allowed but closed connection
        // only schedules a retry, and the message is not kept.
        if (PushStatus.isConnectUnable()) {
            PushUtils.log("trySendMsg =不可连接执行断开= ");
            PushUtils.onUserLogout();
        } else if (isOpen()) {
            sendText(msg);
        } else {
            retryConnect();
        }

    }

    protected void onReceiveMessage(String message) {
        PushUtils.log("onReceiveMessage == " + message);
        PushStatus.dispatchMessage(message);
    }

}
