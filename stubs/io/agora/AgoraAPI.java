// Stand-in for the Agora voice and signalling SDK (io.agora), which no registry serves at this API
// (and whose native libraries run only on devices). It answers as a device that cannot reach the
// Agora service: login, joining a channel and sending a message each report a failure.
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.RtcEngineEx;

/**
 * The signalling side: login, channels, channel attributes and channel messages. The service
 * cannot be reached from here, so each request is answered on the main thread with its failure
 * callback, and nothing is ever received.
 */
public class AgoraAPI {

    /**
     * The error code given when the service cannot be reached.
     */
    private static final int ECODE_SERVICE_UNAVAILABLE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RtcEngineEx media;
    private NativeAgoraAPI.CallBack callBack;

    private AgoraAPI(RtcEngineEx media) {
        this.media = media;
    }

    public static AgoraAPI getInstanceWithMedia(Context context, String vendorId, RtcEngineEx media) {
        return new AgoraAPI(media);
    }

    public void callbackSet(NativeAgoraAPI.CallBack callBack) {
        this.callBack = callBack;
    }

    public RtcEngineEx getMedia() {
        return media;
    }

    public void login(String vendorId, String account, String token, int uid, String deviceId) {
        final NativeAgoraAPI.CallBack cb = callBack;
        if (cb == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onLoginFailed(ECODE_SERVICE_UNAVAILABLE);
            }
        });
    }

    /**
     * Never logged in, so there is nothing to log out of.
     */
    public void logout() {
    }

    public void channelJoin(final String channelId) {
        final NativeAgoraAPI.CallBack cb = callBack;
        if (cb == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onChannelJoinFailed(channelId, ECODE_SERVICE_UNAVAILABLE);
            }
        });
    }

    /**
     * Never joined, so there is no channel to leave.
     */
    public void channelLeave(String channelId) {
    }

    /**
     * Attributes live in a joined channel, and none is joined.
     */
    public void channelSetAttr(String channelId, String name, String value) {
    }

    public void channelDelAttr(String channelId, String name) {
    }

    /**
     * Inviting a phone needs a joined channel, and none is joined.
     */
    public void channelInvitePhone(String channelId, String phoneNum, int uid) {
    }

    public void messageChannelSend(String channelId, String msg, final String msgId) {
        final NativeAgoraAPI.CallBack cb = callBack;
        if (cb == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onMessageSendError(msgId, ECODE_SERVICE_UNAVAILABLE);
            }
        });
    }

    /**
     * The service is not reached whether the network is up or not.
     */
    public void setNetworkStatus(int status) {
    }
}
