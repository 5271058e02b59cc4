/*
 * Receives connection outcomes for one PushBaseTask and writes them into its connectRunning flag,
 * its TaskStatus event and the static PushStatus state. Every outcome clears connectRunning so
 * that startConnect can run again. Error and close paths post status 2 and retry unless the state
 * is unable. Success posts status 0 and starts the ping, initial-command and check-command cycle.
 */
package com.melvenix.android.push;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.util.BusProvider;

/**
 * Socket 回调方法的具体实现
 *
 */
class PushCallbackImpl implements StatusCallback {

    final PushBaseTask owner;

    PushCallbackImpl(PushBaseTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(String msg) {
        // Clears state (CONNECT_STATUS_UNABLE stays) without posting status or retrying. The
        // listener follows this with onError, which does both.
        owner.connectRunning.set(false);
        if (PushStatus.getConnectState() != PushStatus.CONNECT_STATUS_UNABLE) {
            PushStatus.setStateIdle();
        }
        PushUtils.log("onFailed ifConnetRunning == " + owner.connectRunning.get() + "===" + msg);
        owner.pushStatus.status = 2;
        owner.pushStatus.label = msg;
        owner.cancelConnectTimer();
    }

    @Override
    public void onError(String msg) {
        owner.connectRunning.set(false);
        // Read once, so the same answer decides both the idle reset and the retry below.
        boolean unable = PushStatus.getConnectState() == PushStatus.CONNECT_STATUS_UNABLE;
        if (!unable) {
            PushStatus.setStateIdle();
        }
        PushUtils.log("onClose ifConnetRunning == " + owner.connectRunning.get() + "===" + msg);
        owner.pushStatus.detail = msg;
        owner.pushStatus.status = 2;
        owner.pushStatus.retryCount = PushStatus.getRetryCount();
        BusProvider.post(owner.pushStatus);

        if (!unable) {
            GetUnreadService.launchServiceConnect(EContactApplication.getContext(), false);
            owner.retryConnect();
        }
    }

    @Override
    public void onSuccess() {
        owner.connectRunning.set(false);
        // Must come before sendInitialCommands: trySendMsg sends only when isOpen, which reads
        // this state; otherwise each command would trigger a retry instead.
        PushStatus.setStateConnected();
        PushUtils.log("===== conn success == ifConnetRunning === " + owner.connectRunning.get());
        owner.pushStatus.status = 0;
        owner.pushStatus.retryCount = PushStatus.getRetryCount();
        BusProvider.post(owner.pushStatus);
        owner.cancelConnectTimer();
        // The count before this reset was already copied into the posted status.
        PushStatus.resetRetryCount();
        if (2 == AppSettings.getWebSocketMode()) {
            PushUtils.refreshUnread(true);
        }
        PushUtils.startPingAlarm();
        PushStatus.sendInitialCommands();
        PushUtils.startCheckCmdAlarm();
    }


}
