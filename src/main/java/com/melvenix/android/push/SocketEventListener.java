/*
 * OkHttp WebSocket listener created for each connection attempt, each with its own single-thread
 * executor for outgoing sends. It hands the open socket and executor to WebSocketPushClient,
 * forwards incoming text to onReceiveMessage, and maps open, failure and close onto the
 * StatusCallback.
 */
package com.melvenix.android.push;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

class SocketEventListener implements WebSocketListener {
    final WebSocketPushClient pushClient;
    final StatusCallback callback;
    private final ExecutorService singleExecutor;

    SocketEventListener(WebSocketPushClient pushClient, StatusCallback callback) {
        this.pushClient = pushClient;
        this.callback = callback;
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Set before onSuccess, because onSuccess sends the initial commands and sendText needs
        // this executor and socket.
        pushClient.webSocket = webSocket;
        pushClient.executor = singleExecutor;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure(IOException e, Response response) {
        if (singleExecutor != null && !singleExecutor.isShutdown()) {
            // Once shut down, the executor is skipped by sendText, so later messages for this dead
            // connection are not queued.
            singleExecutor.shutdown();
        }
        if (callback != null) {
            // A failure calls both callbacks in this order; a close calls only onError.
            callback.onFailed(e.getMessage());
        }
        if (callback != null) {
            callback.onError(e.getMessage());
        }
    }

    @Override
    public void onMessage(ResponseBody message) throws IOException {
        pushClient.onReceiveMessage(message.string());
    }

    @Override
    public void onPong(Buffer payload) {
        PushUtils.log("WebSocketClient onPong:");
    }

    @Override
    public void onClose(int code, String reason) {
        PushUtils.log("WebSocketClient onClose: code = " + code);
        PushUtils.log("WebSocketClient onClose: reason = " + reason);
        if (singleExecutor != null && !singleExecutor.isShutdown()) {
            singleExecutor.shutdown();
        }
        if (callback != null) {
            callback.onError("code==" + code + "  reason== " + reason);
        }
    }

}
