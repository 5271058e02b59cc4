/*
 * Keeps a single process-wide voice meeting session on the Agora signaling API and RTC engine.
 * getInstance refreshes the vendor id and sign key from preferences, init builds the engine once,
 * login signs in with a token from genToken, and channelJoin records the channel, group and
 * organizer before it joins. Two callback objects turn engine events into BusProvider events and
 * keep the shared uid-to-account map, muted uids and raised-hand accounts current. Meeting control
 * uses channel messages through sendMessage and channel attributes keyed "person_" or "meeting_"
 * through sendChannelMessage. Joining starts a three-hour auto-leave timer and a ten-second group
 * check, and channelLeave or logout stops both and resets state through clear.
 */
package com.melvenix.android.ui.agvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melvenix.android.ui.activity.DialogActivity;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.FileUtil;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.melvenix.android.util.ShareplayManager;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import io.agora.AgoraAPI;
import io.agora.NativeAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.IRtcEngineEventHandlerEx;
import io.agora.rtc.RtcEngineEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton holding all meeting state; callbacks, timer threads and UI callers all read and write
 * the same fields.
 */
public class Agora {

    Context mContext;
    /**
     * When the sign key equals this value, ignoring case, genToken returns this string instead of
     * a signed token.
     */
    private static final String NO_NEED_TOKEN = "_no_need_token";
    /**
     * Reassigned from ShellPreferences2 on every getInstance call, so init and genToken use
     * whatever preferences held at the latest call.
     */
    public static String CLOUDHUB_VENDORID = "YOUR_AGORA_VENDOR_ID";
    public static String CLOUDHUB_SIGNKEY = "YOUR_AGORA_SIGN_KEY";
    private AgoraAPI mAgoraAPI;
    private Timer mTimer;
    private Timer mCheckTimer;
    /**
     * 3 * 60 * 60 * 1000 = 10,800,000 ms, so channelLeave runs three hours after the
     * channel-joined callback.
     */
    private static final long AUTO_LEAVE_TIME_LENGTH = 3 * 60 * 60 * 1000;
    /**
     * Empty rather than null, so the equalsIgnoreCase and TextUtils.isEmpty checks on it work
     * before a join and after clear.
     */
    private String mChannelId = "";
    private String mChannnlName = "";
    /**
     * Compared without case against sender accounts to decide whose attribute changes and messages
     * are acted on; emptied by clear.
     */
    private String mOrganizer = "";
    private String mGroupId = "";
    private GroupInfo mGroup;

    //login info
    String mAccount = "";
    /**
     * Always passed as 0 to login.
     */
    private int mUid = 0;

    //call time
    long mMeetingStartTime = 0;

    private boolean mSpeakerOn = false;
    /**
     * Starts true and clear sets it back to true; only mute changes it, and isMuteOn reads it.
     */
    private boolean mMuteOn = true;
    private boolean mHandUpState = false;
    /**
     * While true, person attributes from the organizer about the local user turn its microphone on
     * or off.
     */
    boolean mHostSpeakMode = false;
    private boolean isLogin = false;
    private boolean isJoin = false;

    //control info
    //uid -> account
    Map<Integer, String> mAgoraPersonMap = new HashMap<>();
    //uid
    ArrayList<Integer> mAgoraMuteUid = new ArrayList<>();
    //agoraId
    ArrayList<String> mAgoraHandUpId = new ArrayList<>();

    //speaker list
    List<MediaEvent.Speaker> mPersonSpeakers = new ArrayList<>();

    //messages awaiting their send result
    ArrayMap<String, AgoraMessage> mMsgStore = new ArrayMap<>();

    /**
     * Creates the RTC engine with mMediaCB and wraps it in the signaling API. mMediaCB is a field
     * initializer, so it is already set when init reaches this method.
     */
    private synchronized void createAudioSDKInstance(Context context) {
        mAgoraAPI = AgoraAPI.getInstanceWithMedia(context, CLOUDHUB_VENDORID, RtcEngineEx.create(context, CLOUDHUB_VENDORID, mMediaCB));
        mAgoraAPI.callbackSet(mAgoraAPICB);
        // Volume reports every 350 ms with a smoothing factor of 3, which drive
        // onAudioVolumeIndication.
        mAgoraAPI.getMedia().enableAudioVolumeIndication(350, 3);
        mAgoraAPI.getMedia().setLogFile(FileUtil.logDir + "agora.log");
    }

    /**
     * Turns RTC events into MediaEvent posts: code 0 for network quality, 1 for the speaker list,
     * 2 for one user's mute state.
     */
    private IRtcEngineEventHandler mMediaCB = new IRtcEngineEventHandlerEx() {

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            if (speakers == null) return;
            // The list is rebuilt on each report, so only speakers from the latest report remain.
            mPersonSpeakers.clear();
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                // Entries with volume 0 or less are skipped, and the loop goes on to the rest.
                if (speaker.volume <= 0) {
                    continue;
                }
                // Example: reports uid 0 vol 40, uid 7 vol 0 and uid 9 vol 12, with the map
                // holding only 9 -> "a9", give [(mAccount, 40), ("a9", 12)]. Uid 7 is skipped for
                // zero volume, and any non-zero uid missing from the map is dropped.
                if (mAgoraPersonMap.containsKey(speaker.uid)) {
                    mPersonSpeakers.add(new MediaEvent.Speaker(mAgoraPersonMap.get(speaker.uid), speaker.volume));
                } else if (speaker.uid == 0) {
                    mPersonSpeakers.add(new MediaEvent.Speaker(mAccount, speaker.volume));
                }
            }
            // Posts a copy, so subscribers keep their list when the next report clears
            // mPersonSpeakers.
            BusProvider.post(new MediaEvent(1, new ArrayList<>(mPersonSpeakers)));
        }

        @Override
        public void onNetworkQuality(int quality) {
            BusProvider.post(new MediaEvent(0, quality));
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            if (muted) {
                if (!mAgoraMuteUid.contains(uid)) {
                    mAgoraMuteUid.add(uid);
                }
            } else {
                if (mAgoraMuteUid.contains(uid)) {
                    // Integer.valueOf makes this remove by value; remove(int) would treat the uid
                    // as a list index.
                    mAgoraMuteUid.remove(Integer.valueOf(uid));
                }
            }
            // The muted set is updated for every uid, but the event is only posted for uids that
            // already have an account.
            if (mAgoraPersonMap.containsKey(uid)) {
                BusProvider.post(new MediaEvent(2, new MediaEvent.MuteState(mAgoraPersonMap.get(uid), muted)));
            }
        }
    };
    /**
     * Signaling callbacks. LoginEvent codes used: 1 login success, 0 logout, -1 login failed, 2
     * first reconnect attempt, 3 reconnected.
     */
    private NativeAgoraAPI.CallBack mAgoraAPICB = new NativeAgoraAPI.CallBack()
    {
        @Override
        public void onLoginSuccess(int uid, int fd)
        {
            log("login success");
            setIsLogin(true);
            BusProvider.post(new LoginEvent(1, fd));
        }

        @Override
        public void onLogout(int ecode)
        {
            log("onlogout" + ecode);
            setIsLogin(false);
            setIsJoin(false);
            // Every logout code except 102 also calls channelLeave, which stops the timers and
            // clears meeting state.
            if (102 != ecode){
                channelLeave();
            }

            BusProvider.post(new LoginEvent(0, 0, ecode));
        }

        @Override
        public void onLoginFailed(int ecode)
        {
            log("login failed " + ecode);
            setIsLogin(false);
            setIsJoin(false);
            BusProvider.post(new LoginEvent(-1, 0, ecode));
        }

        @Override
        public void onChannelJoined(String channelId)
        {
            log("onChannelJoined:" + channelId);
            setIsJoin(true);
            //start the auto-leave timer and the group status check

            autoLeaveRelease();
            stopCheckTimer();
            autoLeaveTimer();
            startCheckTimer();
            // Only onChannelLeaved sets this back to 0; channelLeave itself does not.
            mMeetingStartTime = System.currentTimeMillis();
            BusProvider.post(new JoinEvent(1, channelId));
        }

        @Override
        public void onChannelJoinFailed(String channelId, int ecode)
        {
            log("onChannelJoinFailed join " + channelId + " join failed : ecode " + ecode);
            BusProvider.post(new JoinEvent().initJoinFailed(channelId, ecode));
        }

        @Override
        public void onChannelLeaved(String channelId, int ecode)
        {
            //您成功离开了该channel;
            log("onChannelLeaved ecode:" + ecode);
            setIsJoin(false);
            mMeetingStartTime = 0;
            BusProvider.post(new JoinEvent().initLeaved(channelId, ecode));

        }

        @Override
        public void onChannelUserLeaved(String account, int uid)
        {
            //频道内其它用户离开了该channel
            log("onChannelUserLeaved" + account + ":" + uid + " leaved");
            // Removes by the boxed uid key. Raised hands are keyed by account, so they are removed
            // by account below.
            mAgoraPersonMap.remove(uid);
            if (mAgoraHandUpId.contains(account)) {
                mAgoraHandUpId.remove(account);
            }
            BusProvider.post(new JoinEvent(4, account, uid));
        }

        @Override
        public void onChannelUserJoined(String account, int uid)
        {
            //频道内其它用户加入了该channel
            log("onChannelJoined==" + account + ":" + uid + " joined");
            mAgoraPersonMap.put(uid, account);
            BusProvider.post(new JoinEvent(3, account, uid));
            // While a share is active, each newcomer gets the current access code through a
            // fileShare message.
            if (ShareplayManager.getInstance().getCurrentInfo() != null) {
                sendShareCode(CurrentUser.get().getIdByCallOrganizer(getOrganizer()), ShareplayManager.getInstance().getCurrentInfo().accessCode, ShareplayManager.getInstance().getCurrentInfo().password);
            }
        }

        @Override
        public void onChannelUserList(String[] accounts, int[] uids)
        {
            /**
             * accounts 为频道用户用户account数组，uids为对应的频道用户uid，本接口通知用户频道内的所有用户
             * account与uid之间存在一一对应关系，uids[i]代表accounts[i]的uid
             */
            log("Channel user list:");
            // The map is cleared before validation, so a null or mismatched list leaves it empty,
            // and no JoinEvent is posted.
            mAgoraPersonMap.clear();
            if (accounts == null || uids == null) return;
            if (accounts.length != uids.length) return;
            // Pairs by index: uids[i] maps to accounts[i].
            for (int i = 0; i < uids.length; i++) {
                mAgoraPersonMap.put(uids[i], accounts[i]);
            }

            BusProvider.post(new JoinEvent(accounts, uids));
        }

        @Override
        public void onChannelAttrUpdated(String channelID, String name, String value, String action)
        {
            log("onChannelAttrUpdated:" + action + " " + name + ":" + value);
            // Attributes from other channels are ignored and not posted.
            if (!getChannelId().equalsIgnoreCase(channelID)) {
                return;
            }
            ChannelEvent channelEvent = new ChannelEvent(name, value);

            // The local user's own attribute writes come back here and are dropped.
            if (mAccount.equalsIgnoreCase(channelEvent.getSendByAccount())) {
                return;
            }

            // Type 0 reads a person message and type 1 a meeting message. The status values match
            // what this class writes: 0 speak, 1 silenced, 2 hand up, 3 hand down.
            if (channelEvent.getType() == 0) {
                // A deleted person attribute only clears that hand-up and returns without posting
                // the event.
                if ("del".equalsIgnoreCase(action)) {
                    if (mAgoraHandUpId.contains(channelEvent.getMsgAccount())) {
                        mAgoraHandUpId.remove(channelEvent.getMsgAccount());
                    }
                    return;
                }
                if (2 == channelEvent.getPersonMessage().getPersonStatus()) {
                    if (!mAgoraHandUpId.contains(channelEvent.getMsgAccount())) {
                        mAgoraHandUpId.add(channelEvent.getMsgAccount());
                    }
                } else {
                    if (mAgoraHandUpId.contains(channelEvent.getMsgAccount())) {
                        mAgoraHandUpId.remove(channelEvent.getMsgAccount());
                    }
                }
                // Outside host-speak mode, the hand-up list is updated but the event is not
                // posted.
                if (!mHostSpeakMode) {
                    return;
                }
                // Only an organizer's attribute about the local user changes the mic: 0 unmutes, 1
                // mutes. The hand state is reset locally without sending anything.
                if (CurrentUser.get().isCurrentMe(channelEvent.getMsgAccount())) {
                    if (!getOrganizer().equalsIgnoreCase(channelEvent.getSendByAccount())) {
                        return;
                    }
                    if (channelEvent.getPersonMessage().getPersonStatus() == 0) {
                        mute(false);
                    } else if (1 == channelEvent.getPersonMessage().getPersonStatus()) {
                        mute(true);
                    }
                    resetHandUpState(false);
                }
            } else if (channelEvent.getType() == 1) {
                // Meeting attributes from anyone but the organizer are ignored and not posted.
                if (!getOrganizer().equalsIgnoreCase(channelEvent.getSendByAccount())) {
                    return;
                }
                // Type 2 turns on host-speak mode and mutes the local user. Type 0 turns it off;
                // if the user was muted with a hand raised, it unmutes and lowers the hand, then
                // empties all raised hands.
                if (2 == channelEvent.getMeetingMessage().getMeetingType()) {
                    resetHostSpeak(true);
                    mute(true);
                } else if (channelEvent.getMeetingMessage().getMeetingType() == 0){
                    resetHostSpeak(false);

                    if (isMuteOn() && isHandUp()) {
                        mute(false);
                        sendHandUp(false);
                    }
                    mAgoraHandUpId.clear();

                }
            }
            BusProvider.post(channelEvent);
        }

        @Override
        public void onMessageChannelReceive(String channelID, String account, int uid, String message)
        {
            log("onMessageChannelReceive:" + message);
            MessageEvent messageEvent = new MessageEvent(channelID, account, uid, message);
            // Quit and disable-mic only count when they come from the current organizer. A
            // disable-mic that arrives while already muted returns without posting.
            if (messageEvent.isQuit(getOrganizer()))
            {
                channelLeave();
            }else if (messageEvent.isDisableMic(getOrganizer())){
                if (isMuteOn())
                    return;
                mute(true);
            } else if (messageEvent.isShareFileMsg()) {
                ShareplayManager.PlayInfo playInfo = ShareplayManager.getInstance().getInfo(getGroupId());
                // A share whose access code matches the one already stored for this group is
                // dropped without posting.
                if (playInfo != null && playInfo.accessCode != null && playInfo.accessCode.equals(messageEvent.getAgoraMessage().getAccessCode())) {
                    return;
                }

                ShareplayManager.getInstance().addInfo(getGroupId(), messageEvent.getAgoraMessage().getAccessCode(), messageEvent.getAgoraMessage().getServerHost());
                ShareplayManager.getInstance().setSharingTip(account);

                // The prompt only opens while an activity is visible, no join is in progress and
                // sharing is enabled. FLAG_ACTIVITY_NEW_TASK is required because mContext may not
                // be an Activity.
                if (EContactApplication.isActivityVisible() && !ShareplayManager.getInstance().getJoiningFlag().get() && ShareplayManager.enabled) {
                    Intent intent = new Intent(mContext, DialogActivity.class);
                    intent.putExtra("message_sender_id", account);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            } else if (messageEvent.isFinishShare()) {
                // A finish message only clears the share when it comes from the account recorded
                // as the sharer.
                if (ShareplayManager.getInstance().getSharingTip() != null && ShareplayManager.getInstance().getSharingTip().equals(account)) {
                    ShareplayManager.getInstance().removeInfo(getGroupId());
                }
            }
            BusProvider.post(messageEvent);
        }

        @Override
        public void onMessageSendError(String messageID, int ecode)
        {
            log("onMessageSendError");
            // Only quitMeeting stores its message, so for any other id the event is built with
            // null. The entry is removed after posting.
            BusProvider.post(new MessageEvent(0, mMsgStore.get(messageID)));
            mMsgStore.remove(messageID);
        }

        @Override
        public void onMessageSendSuccess(String messageID)
        {
            log("onMessageSendSuccess");
            BusProvider.post(new MessageEvent(1, mMsgStore.get(messageID)));
            mMsgStore.remove(messageID);
        }

        @Override
        public void onLog(String txt)
        {
            log(txt);
        }

        @Override
        public void onReconnecting(int nretry) {
            log("onReconnecting nretry:" + nretry);
            // Only the first retry posts an event, so repeated retries do not repeat the notice.
            if (nretry == 1) {
                BusProvider.post(new LoginEvent(2));
            }
        }

        @Override
        public void onReconnected(int fd) {
            log("onReconnected fd:" + fd);
            // Rejoins the channel remembered in mChannelId; this does nothing if a leave has
            // already cleared it.
            reChannelJoin();
            BusProvider.post(new LoginEvent(3, fd));
        }
    };



    /**
     * Created lazily in getInstance. The static helpers that read it directly do not create it.
     */
    private static Agora mInstance;

    private Agora()
    {

    }

    public GroupInfo getGroup() {
        return mGroup;
    }

    public void setGroup(GroupInfo group) {
        this.mGroup = group;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public long getMeetingStartTime() {
        return mMeetingStartTime;
    }

    //启动自动离开定时器
    final void autoLeaveTimer()
    {
        // Each call creates a new Timer, so callers cancel the old one first, as onChannelJoined
        // does through autoLeaveRelease.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    // The exception is caught so it does not escape the timer's thread.
                    channelLeave();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, AUTO_LEAVE_TIME_LENGTH);
    }

    //释放自动离开定时器
    private void autoLeaveRelease()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
    }

    //重新加入channel
    final void reChannelJoin() {
        log("channelJoin:" + getChannelId());
        // After clear the id is empty, and no rejoin is attempted.
        if (TextUtils.isEmpty(getChannelId())) {
            return;
        }
        mAgoraAPI.channelJoin(getChannelId());
    }

    final void setIsLogin(boolean isl)
    {
        isLogin = isl;
    }

    final void setIsJoin(boolean isj)
    {
        isJoin = isj;
    }

    public boolean isLogin()
    {
        return isLogin;
    }

    public boolean isJoin()
    {
        return isJoin;
    }

    /**
     * True when the SDK level is supported and no channel is joined; getInstance creates the
     * instance if needed.
     */
    public static boolean isNotify() {
        return isSupport() && !getInstance().isJoin();
    }

    public static boolean isSupport()
    {
        // Voice is only offered on API level 13 and above.
        return Build.VERSION.SDK_INT >= 13;
    }

    public static void leaveChannelByComingCall() {
        // Reads mInstance directly, so an incoming call never creates the singleton.
        if (isSupport() && mInstance != null) {
            mInstance.channelLeave();
        }
    }

    public boolean isSpeakerOn()
    {
        return mSpeakerOn;
    }

    public void setSpeaker(boolean on)
    {
        mSpeakerOn = on;
        mAgoraAPI.getMedia().setEnableSpeakerphone(mSpeakerOn);
    }

    public static void logout(String groupId)
    {
        // With current group "g1", logout("g2") does nothing, while logout("g1") or logout("")
        // leaves any joined channel and logs out.
        if ((null == mInstance) || (!mInstance.getGroupId().equals(groupId) && !"".equals(groupId))) return;
        if (mInstance.isJoin()) mInstance.channelLeave();
        mInstance.logout();
    }

    public static void setNetworkStatus(boolean isNetworkConnect){

        // Forwards only changes. IsConnected starts false, so a first call with false is recorded
        // but not forwarded, and the flag is stored even when no instance exists.
        if (IsConnected != isNetworkConnect && mInstance != null && null != mInstance.mAgoraAPI) {
            mInstance.mAgoraAPI.setNetworkStatus(isNetworkConnect ? 1 : 0);
        }
        IsConnected = isNetworkConnect;
    }

    public static Agora getInstance()
    {
        // Preferences are read on every call, not only on the first.
        CLOUDHUB_VENDORID = ShellPreferences2.getInstance().getAgoraVendorId();
        CLOUDHUB_SIGNKEY = ShellPreferences2.getInstance().getAgoraSignKey();

        if (mInstance == null)
        {
            synchronized (Agora.class)
            {
                if (mInstance == null)
                {
                    mInstance = new Agora();
                }
            }
        }
        return mInstance;
    }
    public void init(Context context) {
        mContext = context;
        // The engine is built once; later calls only replace the context used to start activities.
        if (mAgoraAPI == null) {
            createAudioSDKInstance(context);
        }
    }

    public static String genToken(String account) {
        if (!NO_NEED_TOKEN.equalsIgnoreCase(CLOUDHUB_SIGNKEY)) {
            // Expiry is now in seconds plus 604,800 (7 days).
            long expired_ts = System.currentTimeMillis() / 1000 + 7*24*3600; // token过期时间
            StringBuilder sign = new StringBuilder(account).append(CLOUDHUB_VENDORID).append(CLOUDHUB_SIGNKEY).append(String.valueOf(expired_ts));
            // With expiry 605800, the token is "1:" + vendor id + ":605800:" + the MD5 of account,
            // vendor id, sign key and "605800" joined in that order.
            return "1:" +  CLOUDHUB_VENDORID +":" + String.valueOf(expired_ts) +":" + Md5.md5(sign.toString());
        } else {
            return NO_NEED_TOKEN;
        }
    }

    public void login(String account)
    {
        mAccount = account;
        final String token = genToken(account);
        log("login : vendorID=" + CLOUDHUB_VENDORID + ", account=" + account
                + ", token=" + token + ", uid=" + mUid);
        // Results arrive through mAgoraAPICB as onLoginSuccess or onLoginFailed.
        mAgoraAPI.login(CLOUDHUB_VENDORID, account, token, mUid, DeviceInfo.getDeviceIdentifier());
    }

    //退出登录
    public void logout()
    {
        if (mAgoraAPI != null)
        {
            mAgoraAPI.logout();
        }
        // State is cleared even when no API exists.
        clear();
    }

    /**
     * Resets meeting state only. mAccount, the login and join flags, mMsgStore, mPersonSpeakers
     * and mMeetingStartTime are left as they are.
     */
    private void clear() {
        mChannelId = "";
        mChannnlName = "";
        mOrganizer = "";
        mGroupId = "";
        mGroup = null;

        mSpeakerOn = false;
        mMuteOn = true;
        mHandUpState = false;
        mHostSpeakMode = false;

        mAgoraMuteUid.clear();
        mAgoraHandUpId.clear();
        mAgoraPersonMap.clear();
    }

    public void channelInvitePhone(String channelId, String phoneNum)
    {
        log("channelInvitePhone channelId:" + channelId + " phoneNum:" + phoneNum);
        mAgoraAPI.channelInvitePhone(channelId, phoneNum, 0);
    }

    /**
     * The fields are set before joining, so callbacks that compare against getChannelId and
     * getOrganizer see the new meeting.
     */
    public void channelJoin(String channelId, String channelName, String groupId, String organizer, boolean isCreate)
    {
        mChannelId = channelId;
        mChannnlName = channelName;
        mGroupId = groupId;
        mOrganizer = organizer;
        mAgoraAPI.channelJoin(channelId);
    }

    public void channelLeave()
    {
        log("channelLeave");
        // The timers are stopped even when there is no channel to leave.
        autoLeaveRelease();
        stopCheckTimer();
        if ((mAgoraAPI == null) || TextUtils.isEmpty(getChannelId())) {
            return;
        }
        // The attribute delete and the leave both need mChannelId, so they run before clear
        // empties it.
        delChannelMessage();
        mAgoraAPI.channelLeave(getChannelId());
        clear();
    }

    private void delChannelMessage()
    {
        if (mAgoraAPI == null) return;
        // The organizer's own person attribute is kept; others remove theirs so their hand-up
        // entry disappears for everyone.
        if (!getOrganizer().equalsIgnoreCase(mAccount)) {
            log("channelDelAttr:person_" + mAccount);
            mAgoraAPI.channelDelAttr(mChannelId, "person_" + mAccount);
        }
    }

    private void sendChannelMessage(String key, String message) {
        if (mAgoraAPI == null) return;
        log("sendChannelMessage:" + key + ":" + message);
        // Stored as a channel attribute, which other members receive through onChannelAttrUpdated.
        mAgoraAPI.channelSetAttr(mChannelId, key, message);
    }

    public void resetHostSpeak(boolean isEnableHost) {
        mHostSpeakMode = isEnableHost;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannnlName(String channelName) {
        this.mChannnlName = channelName;
    }

    public String getChannnlName() {
        return mChannnlName;
    }

    public void log(String msg)
    {
    }

    public void mute(boolean mute)
    {
        mMuteOn = mute;
        // The local stream is muted first, then the new state is announced to the channel.
        mAgoraAPI.getMedia().muteLocalAudioStream(mMuteOn);
        sendMute();
    }

    private void sendMute()
    {
        AgoraMessage ma = new AgoraMessage();
        // Type 1 status message; no send result is tracked, since it is not put in mMsgStore.
        ma.setContent(mMuteOn ? "muteself" : "unmuteself");
        ma.setType(1);
        ma.setCreateBy(mAccount);
        ma.setCreateTime(System.currentTimeMillis());
        log("sendMute message" + ma.toJson());
        sendMessage(ma.getId(), ma.toJson());
    }

    public void disableMic(String organizer)
    {
        AgoraMessage ma = new AgoraMessage();
        ma.setContent("disablemic");
        ma.setType(0);
        ma.setCreateBy(organizer);
        ma.setCreateTime(System.currentTimeMillis());
        log("disableMic message" + ma.toJson());
        sendMessage(ma.getId(), ma.toJson());
    }

    //发起者让用户发言
    public void grantPersonSpeak(String account, boolean isSpeak)
    {
        // Only the organizer may grant: isSpeak true writes status 0 and false writes 1 under the
        // target's person key.
        if (!getAccount().equalsIgnoreCase(getOrganizer())) {
            return;
        }
        ChannelEvent.PersonMessage personMessage = new ChannelEvent.PersonMessage(mAccount, isSpeak? 0: 1);
        sendChannelMessage("person_" + account, personMessage.toJson());
    }

    public void quitMeeting(String organizer)
    {
        final AgoraMessage ma = new AgoraMessage();
        ma.setContent("quit");
        ma.setType(0);
        ma.setCreateBy(organizer);
        ma.setCreateTime(System.currentTimeMillis());
        // Stored so the send-result callback can post this message and then drop it.
        mMsgStore.put(ma.getId(), ma);
        log("quit message" + ma.toJson());
        sendMessage(ma.getId(), ma.toJson());
    }

    public void sendShareCode(String account, String accessCode, String serverHost) {
        AgoraMessage ma = new AgoraMessage();
        ma.setContent("fileShare");
        ma.setType(0);
        ma.setCreateBy(account);
        ma.setCreateTime(System.currentTimeMillis());
        ma.setAccessCode(accessCode);
        ma.setServerHost(serverHost);
        log("sendShareCode message" + ma.toJson());
        sendMessage(ma.getId(), ma.toJson());
    }

    public void sendFinishShare(String account, ShareplayManager.PlayInfo info) {
        final AgoraMessage ma = new AgoraMessage();
        ma.setContent("fileShareFinished");
        ma.setType(0);
        if (info != null) {
            ma.setAccessCode(info.accessCode);
            ma.setServerHost(info.password);
        }
        ma.setCreateBy(account);
        ma.setCreateTime(System.currentTimeMillis());
        log("sendFinishShare message" + ma.toJson());
        sendMessage(ma.getId(), ma.toJson());
    }

    /**
     * Messages are dropped silently when there is no API or the channel is not joined.
     */
    public void sendMessage(String messageId, String message)
    {
        if ((mAgoraAPI == null) || !isJoin()) {
            return;
        }
        mAgoraAPI.messageChannelSend(getChannelId(), message, messageId);
    }

    public boolean isMuteOn()
    {
        return mMuteOn;
    }

    //ids
    public ArrayList<String> getAgoraPersonId() {
        // Returns a snapshot of the accounts currently in the channel.
        return new ArrayList<String>(this.mAgoraPersonMap.values());
    }

    public ArrayList<String> getAgoraMuteId() {
        ArrayList<String> muteAccounts = new ArrayList<>();
        // Muted uids with no known account are left out.
        for (int value : mAgoraMuteUid) {
            if (mAgoraPersonMap.containsKey(value)) {
                muteAccounts.add(mAgoraPersonMap.get(value));
            }
        }
        return  muteAccounts;
    }

    //ids
    public ArrayList<String> getAgoraHandUpId() {
        // Returns the internal list itself, so a caller that changes it changes this session's
        // hand-up state.
        return this.mAgoraHandUpId;
    }

    public boolean isHostSpeakMode() {
        return this.mHostSpeakMode;
    }


    public String getOrganizer() {
        return mOrganizer;
    }

    public boolean isHandUp() {
        return mHandUpState;
    }

    public void resetHandUpState(boolean handup) {
        mHandUpState = handup;
    }

    public void sendHandUp(boolean handup) {
        mHandUpState = handup;
        // Status 2 means hand raised and 3 means lowered, written under the user's own person key.
        ChannelEvent.PersonMessage personMessage = new ChannelEvent.PersonMessage(mAccount, mHandUpState? 2: 3);
        sendChannelMessage("person_" + mAccount, personMessage.toJson());
    }

    public void sendHostSpeak(boolean hostSpeak) {
        // The local mode changes for any caller, but only the organizer broadcasts it, as type 2
        // or 0.
        mHostSpeakMode = hostSpeak;
        if (!getAccount().equalsIgnoreCase(getOrganizer())) {
            return;
        }
        ChannelEvent.MeetingMessage meetingMessage = new ChannelEvent.MeetingMessage(mAccount, hostSpeak? 2: 0);
        sendChannelMessage("meeting_" + mChannelId, meetingMessage.toJson());
    }

    private static boolean IsConnected;

    /**
     * Checks every 10 s, first after 10 s, whether the cached group has call status 0 or is
     * disabled. If so, it leaves the channel and posts a quit.
     */
    final void startCheckTimer() {
        mCheckTimer = new Timer();
        mCheckTimer.schedule(new TimerTask(){
            @Override
            public void run() {

                final GroupInfo group = GroupCacheItem.loadGroup(getGroupId(), null);
                if (group != null && (group.mCallStatus == 0 || !group.isEnable())) {
                    // The quit message is built before channelLeave, because clear empties the
                    // organizer it reads.
                    MessageEvent me  = MessageEvent.genQuitMessage(getOrganizer());
                    channelLeave();
                    BusProvider.post(me);
                }
            }
        }, 10000, 10000);
    }

    private void stopCheckTimer() {
        // Cancels the check and drops the reference, so startCheckTimer can create a new one.
        if(mCheckTimer != null) {
            mCheckTimer.cancel();
            mCheckTimer = null;
        }
    }
}
