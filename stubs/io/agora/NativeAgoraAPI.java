// Stand-in for the Agora voice and signalling SDK (io.agora), which no registry serves at this API
// (and whose native libraries run only on devices). The voice service can't be had here: login,
// joining and leaving a channel, channel attributes and messages are answered on the main thread
// as the service answers them, with the signed-in person alone in the channel; no voice is carried
// and no other person ever joins or sends.
package io.agora;

/**
 * Holds the callback of the signalling service.
 */
public class NativeAgoraAPI {

    /**
     * Told about login, channels, channel attributes and messages; an app overrides what it needs.
     */
    public static class CallBack {

        public void onLoginSuccess(int uid, int fd) {
        }

        public void onLogout(int ecode) {
        }

        public void onLoginFailed(int ecode) {
        }

        public void onChannelJoined(String channelId) {
        }

        public void onChannelJoinFailed(String channelId, int ecode) {
        }

        public void onChannelLeaved(String channelId, int ecode) {
        }

        public void onChannelUserJoined(String account, int uid) {
        }

        public void onChannelUserLeaved(String account, int uid) {
        }

        public void onChannelUserList(String[] accounts, int[] uids) {
        }

        public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
        }

        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
        }

        public void onMessageSendError(String messageID, int ecode) {
        }

        public void onMessageSendSuccess(String messageID) {
        }

        public void onLog(String txt) {
        }

        public void onReconnecting(int nretry) {
        }

        public void onReconnected(int fd) {
        }
    }
}
