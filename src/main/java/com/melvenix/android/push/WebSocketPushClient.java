/*
 * OkHttp-based transport behind PushConnectionProxy. connect builds the request for the configured
 * WebSocket URL with an openToken header and user agent, and startListening enqueues it with a
 * SocketEventListener. That listener later supplies webSocket and executor. Open and connecting
 * are read not from the socket but from the shared PushStatus state, which the callback updates.
 */
package com.melvenix.android.push;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.DeviceInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;

public class WebSocketPushClient extends PushBaseTask {
    /**
     * WebSocket 调用对象
     */
    private WebSocketCall webSocketCall = null;
    /**
     * 30-second read timeout, shared by every connection attempt of this client.
     */
    final OkHttpClient client = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * WebSocket 对象
     */
    WebSocket webSocket = null;

    ExecutorService executor;


    /**
     * 关闭链接
     */
    @Override
    protected void closeConnection() {
        if (webSocket != null) {
            try {
                // 1000 is the normal-closure code of the WebSocket protocol. The call is cancelled
                // afterwards so that an attempt that has not opened yet also stops.
                webSocket.close(1000, "byUser");
            } catch (IOException ioe) {
                PushUtils.log("WebSocketClient closeConnet: IOException = " + ioe.getMessage());
            } catch (Exception ioe) {
                PushUtils.log("WebSocketClient closeConnet: Exception = " + ioe.getMessage());
            }
        }
        if (webSocketCall != null) {
            webSocketCall.cancel();
        }
    }

    /**
     * 创建WebSocketCall
     */
    @Override
    protected void connect(StatusCallback callback) {
        final Request request = new Request.Builder()
                .url(ServerConfig.getWebSocketUrl() + PushUtils.WEBSOCKET_PATH + "?useMS=true")
                .header("openToken", ShellPreferences.getInstance().getStringOrEmpty("openToken"))
                .header("User-Agent", HttpRemoter.getUserAgent()).build();
        webSocketCall = WebSocketCall.create(client, request);
    }

    @Override
    protected void startListening(StatusCallback callback) {
        // Relies on connect having set webSocketCall; startConnect calls the two in that order.
        webSocketCall.enqueue(new SocketEventListener(this, callback));
    }


    /**
     * 发送文本消息
     */
    @Override
    protected void sendText(String msg) {
        final RequestBody body = RequestBody.create(WebSocket.TEXT, msg);
        try {
            // Before the first open, or after a failure or close, there is no running executor and
            // the message is dropped.
            if (executor != null && !executor.isShutdown()) {
                executor.execute(new SendMessageTask(this, body));
            }
        } catch (Exception e) {
            // A rejected submission is reported through analytics together with the message text.
            AnalyticsHelper.reportError(DeviceInfo.getAppContext(), "sendMsg msg == " + msg + ">>>>>" + e.getMessage());
        }
    }

    @Override
    public boolean isConnecting() {
        return PushStatus.getConnectState() == PushStatus.CONNECT_STATUS_CONNECTING;
    }

    @Override
    public boolean isOpen() {
        return PushStatus.getConnectState() == PushStatus.CONNECT_STATUS_CONNECTED;
    }

}
