/*
 * Lazily created singleton that forwards every PushBaseTask operation to the one
 * WebSocketPushClient built in the constructor. Because startConnect runs on the delegate, the
 * callback it creates updates the delegate's connectRunning and pushStatus, not the proxy's. Other
 * classes reach the connection through getInstance, so the transport is chosen here.
 */
package com.melvenix.android.push;

public class PushConnectionProxy extends PushBaseTask {

    private static PushConnectionProxy instance = null;

    private PushBaseTask delegate = null;

    private PushConnectionProxy() {
        delegate = new WebSocketPushClient();
    }

    public static PushConnectionProxy getInstance() {
        if (instance == null) {
            instance = new PushConnectionProxy();
        }
        return instance;
    }

    @Override
    protected void closeConnection() {
        // Same-package access lets the proxy call the delegate's protected methods.
        delegate.closeConnection();
    }

    @Override
    public void startConnect() {
        delegate.startConnect();
    }

    @Override
    protected void retryConnect() {
        delegate.retryConnect();
    }

    @Override
    protected void cancelConnectTimer() {
        delegate.cancelConnectTimer();
    }

    @Override
    protected void connect(StatusCallback callback) {
        delegate.connect(callback);
    }

    @Override
    protected void startListening(StatusCallback callback) {
        delegate.startListening(callback);
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    protected void sendText(String msg) {
        delegate.sendText(msg);
    }

    @Override
    public void trySendMsg(String msg) {
        delegate.trySendMsg(msg);
    }

    @Override
    protected void onReceiveMessage(String message) {
        delegate.onReceiveMessage(message);
    }

    @Override
    public boolean isConnecting() {
        return delegate.isConnecting();
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

}
