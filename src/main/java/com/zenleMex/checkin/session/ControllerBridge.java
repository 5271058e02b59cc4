/*
 * Acts as the RequestCanceller callback and keeps a reference to its SessionController.
 */
package com.zenleMex.checkin.session;

import com.zenleMex.checkin.sync.RequestCanceller;

class ControllerBridge implements RequestCanceller.Callback {

    final SessionController controller;


    ControllerBridge(SessionController controller) {
        this.controller = controller;
    }
}
