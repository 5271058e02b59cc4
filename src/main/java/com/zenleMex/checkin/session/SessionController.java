/*
 * Owns a RequestCanceller whose listener is a ControllerBridge pointing back to this controller,
 * and start cancels that canceller's requests. The listener and bridge are only stored by their
 * setters.
 */
package com.zenleMex.checkin.session;

import com.zenleMex.checkin.sync.RequestCanceller;

public class SessionController {

    private SessionListener listener;
    private SessionCallback bridge;
    private RequestCanceller dispatcher;

    /**
     * Field initialisers run before the constructor body, so this bridge already exists when the
     * constructor hands it to the dispatcher.
     */
    RequestCanceller.Callback bridgeCallback = new ControllerBridge(this);

    public SessionController() {
        this.dispatcher = new RequestCanceller();
        this.dispatcher.setListener(bridgeCallback);
    }


    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    public void setBridge(SessionCallback bridge) {
        this.bridge = bridge;
    }

    public void start() {
        dispatcher.cancelRequests();
    }

    public interface SessionListener{
    }

    public interface SessionCallback<FileList>{

    }
}
