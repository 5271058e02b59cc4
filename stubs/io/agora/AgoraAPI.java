// Stand-in for the Agora voice and signalling SDK (io.agora), which no registry serves at this API
// (and whose native libraries run only on devices). The voice service can't be had here: login,
// joining and leaving a channel, channel attributes and messages are answered on the main thread
// as the service answers them, with the signed-in person alone in the channel; no voice is carried
// and no other person ever joins or sends.
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.RtcEngineEx;

/**
 * The signalling side: login, channels, channel attributes and channel messages. Each request is
 * answered on the main thread with the callback the service gives on success. A channel holds only
 * this client's account; attributes and messages are kept by nobody else, so nothing is received.
 */
public class AgoraAPI {

    /**
     * The logout code of a logout that the user asked for.
     */
    private static final int ECODE_LOGOUT_E_USER = 101;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RtcEngineEx media;
    private NativeAgoraAPI.CallBack callBack;
    private String account;
    private int uid;
    private String channel;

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

    /**
     * Signs the account in; uid 0 asks the service for one, which is made from the account.
     */
    public void login(String vendorId, String account, String token, int uid, String deviceId) {
        this.account = account;
        this.uid = uid != 0 ? uid : account.hashCode() & Integer.MAX_VALUE;
        final int assigned = this.uid;
        answer(new Runnable() {
            @Override
            public void run() {
                callBack.onLoginSuccess(assigned, 0);
            }
        });
    }

    public void logout() {
        if (account == null) {
            return;
        }
        account = null;
        channel = null;
        answer(new Runnable() {
            @Override
            public void run() {
                callBack.onLogout(ECODE_LOGOUT_E_USER);
            }
        });
    }

    /**
     * Joins the channel and tells its members: this account alone.
     */
    public void channelJoin(final String channelId) {
        channel = channelId;
        final String[] accounts = {account};
        final int[] uids = {uid};
        answer(new Runnable() {
            @Override
            public void run() {
                callBack.onChannelJoined(channelId);
                callBack.onChannelUserList(accounts, uids);
            }
        });
    }

    public void channelLeave(final String channelId) {
        if (!channelId.equals(channel)) {
            return;
        }
        channel = null;
        answer(new Runnable() {
            @Override
            public void run() {
                callBack.onChannelLeaved(channelId, 0);
            }
        });
    }

    /**
     * Attributes are told to the other members of the channel, and there are none.
     */
    public void channelSetAttr(String channelId, String name, String value) {
    }

    public void channelDelAttr(String channelId, String name) {
    }

    /**
     * Calling a phone into the channel needs the service's telephone gateway, which can't be had.
     */
    public void channelInvitePhone(String channelId, String phoneNum, int uid) {
    }

    /**
     * The message goes to the channel's other members, none, and is reported sent.
     */
    public void messageChannelSend(String channelId, String msg, final String msgId) {
        answer(new Runnable() {
            @Override
            public void run() {
                callBack.onMessageSendSuccess(msgId);
            }
        });
    }

    /**
     * The service is not reached whether the network is up or not.
     */
    public void setNetworkStatus(int status) {
    }

    private void answer(Runnable callback) {
        if (callBack != null) {
            handler.post(callback);
        }
    }
}
