/*
 * Runnable queued on the connection's single-thread executor that writes one prepared text body to
 * the WebSocket. It checks isOpen again when it runs, because the state can change while the task
 * is queued, and it logs and drops any exception.
 */
package com.melvenix.android.push;

import java.io.IOException;

import okhttp3.RequestBody;

/**
 * 调用Socket发送消息的Task
 */
class SendMessageTask implements Runnable {
    final WebSocketPushClient pushClient;
    final RequestBody body;

    SendMessageTask(WebSocketPushClient webSocketPushClient, RequestBody msg) {
        this.pushClient = webSocketPushClient;
        this.body = msg;
    }

    @Override
    public void run() {
        try {
            if (pushClient.isOpen()) {
                pushClient.webSocket.sendMessage(body);
            }
        } catch (IOException e) {
            PushUtils.log("WebSocketClient sendMsg: IOException = " + e.getMessage());
        } catch (Exception e) {
            PushUtils.log("WebSocketClient sendMsg: Exception = " + e.getMessage());
        }
    }
}
