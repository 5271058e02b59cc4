/*
 * Runs a voice meeting screen. Calls from the view (toggles, close, quit, file-share clicks) and
 * Otto bus events from the Agora singleton both end up as calls on MeetingView and on Agora.
 * enterMeeting starts the flow through joinMeeting, which configures Agora from mGroup, logs in or
 * joins the channel, and fetches member details. Later login, join, channel, media and message
 * events drive the status, member list and dialogs. mAgoraPersonMap is the roster of other members
 * that these handlers share, while shareStatusText and shareCode hold file-share state that
 * FileShareCallback also reads and writes. registerBus must run before any @Subscribe handler
 * receives events.
 */
package com.melvenix.android.ui.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.ShareplayManager;
import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.ui.agvoice.AgoraMessage;
import com.melvenix.android.ui.agvoice.ChannelEvent;
import com.melvenix.android.ui.agvoice.JoinEvent;
import com.melvenix.android.ui.agvoice.LoginEvent;
import com.melvenix.android.ui.agvoice.MediaEvent;
import com.melvenix.android.ui.agvoice.MessageEvent;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the voice meeting screen. It turns Agora bus events into MeetingView calls and
 * tracks who is in the channel. enterMeeting needs a non-null group, because the id getters read
 * mGroup directly.
 */
public class AgoraMeetingPresenter {
    /**
     * Id returned by AsyncExecutor.executeDefault for the latest SharingNoticeTask.
     * releaseFileShare cancels this id.
     */
    private int shareRequestId;
    /**
     * Roster of the other members, keyed by account. setPersons and addPerson never insert the
     * current user, and the three methods that write it are synchronized.
     */
    private Map<String, PersonDetail> mAgoraPersonMap = new HashMap<>();
    /**
     * Set only by joinMeeting. The id, name and organizer getters dereference it.
     */
    GroupInfo mGroup;
    private MeetingView view;
    /**
     * Set when joinMeeting finds Agora logged in under another account, or when a login event
     * carries ecode 102. logout() then rejoins once and clears it first, so joinMeeting can set it
     * again if the account still differs.
     */
    private boolean pendingLogout = false;
    Context context;
    /**
     * Last non-empty sharing tip passed to startFileShare. A finish-share message ends the share
     * only when its sender account equals this value.
     */
    private String shareCode = "";
    /**
     * Holds the hint last passed to setShareState, or empty before any. onPermanentFileShare and
     * FileShareCallback branch on whether it is the clickable (allowClick true) text.
     */
    String shareStatusText = "";
    /**
     * Filled by addPerson once the organizer's detail is found in Cache. Until then every
     * showActionDialog call receives the empty string.
     */
    String organizerName = "";

    final MeetingView getView() {
        return this.view;
    }


    public AgoraMeetingPresenter(MeetingView meetingView, Context context) {
        this.view = meetingView;
        this.context = context;
    }

    private void log(String log) {
    }

    /**
     * Kinds of dialog the view is asked to show through showActionDialog.
     */
    public enum MeetingActionType {
        TYPE_ALREADY_LEAVE_MT, TYPE_CLOSE_MT, TYPE_LEAVE_MT,
        TYPE_LEAVE_OR_CLOSE_MT, TYPE_DISCONN_TICKSESSION, TYPE_LOGOUT_TICKSESSION,
        TYPE_MT_CLOSED_BY_OTHER, TYPE_SESSION_CLOSED
    }

    /**
     * States passed to MeetingView.setMeetingStatus from join, login, channel and host-speak
     * handling.
     */
    public enum MeetingStatus {
        STATUS_RECONNECTING, STATUS_RE_CONNECTED, STATUS_JOINED, STATUS_FAILED, STATUS_HOST_SPEAK, STATUS_FREE_SPEAK
    }

    private void joinChannel() {
        // getChannelId falls back to the group id. This is called from joinMeeting, after login
        // success (login type 1) and after reconnection (login type 3).
        getAgora().channelJoin(getChannelId(), getGroupName(), getGroupId(), getOrganizerId(), isOrganizer());
    }

    private void notifyLogoutTicket() {
        getView().showActionDialog(MeetingActionType.TYPE_LOGOUT_TICKSESSION, this.organizerName);
    }

    private void notifyDisconnectTicket() {
        getView().showActionDialog(MeetingActionType.TYPE_DISCONN_TICKSESSION, this.organizerName);
    }

    private void onClosedByOther() {
        // The channel is left before the dialog appears, so the user is already out when told the
        // meeting was closed.
        getAgora().channelLeave();
        getView().showActionDialog(MeetingActionType.TYPE_MT_CLOSED_BY_OTHER, this.organizerName);
    }

    private void notifyMicDisabled() {
        // Starts GroupInfoSyncTask on the default executor with a null argument.
        AsyncExecutor.executeDefault(null, new GroupInfoSyncTask(this));
    }

    private void onSessionClosed() {
        getView().showActionDialog(MeetingActionType.TYPE_SESSION_CLOSED, this.organizerName);
    }

    private void handleMeetingMessage(ChannelEvent.MeetingMessage meetingMessage) {
        // Organizers ignore meeting messages, because they set the mode themselves in
        // switchHostSpeakMode. Meeting type 2 selects host-speak and every other value selects
        // free-speak. The hand is lowered and the mic icon is redrawn from Agora's current mute
        // state.
        if (meetingMessage != null && !isOrganizer()) {
            getView().setMeetingStatus(2 == meetingMessage.getMeetingType() ? MeetingStatus.STATUS_HOST_SPEAK : MeetingStatus.STATUS_FREE_SPEAK);
            getView().setHandUpState(false);
            getView().setMicState(getAgora().isMuteOn(), true);
        }
    }

    private void handleMuteState(MediaEvent.MuteState muteState) {
        // A null mute message is ignored. Otherwise the account's mute flag is forwarded
        // unchanged.
        if (muteState != null) {
            getView().setMuteState(muteState.mAccount, muteState.mMute);
        }
    }

    private boolean isOrganizer() {
        // The current user is the organizer when CurrentUser matches the group's mCallOrganizer.
        return CurrentUser.get().isCurrentMe(getOrganizerId());
    }

    // Orders the list: other members first, then raised hands, then muted members.
    private void refreshPersonList(List<PersonDetail> personDetails, List<String> handups, List<String> mutes) {
        // personDetails is both input and output, so it is copied before clearing. For example,
        // with A plain, B muted, and C both hand-up and muted: the first pass adds A, the handup
        // pass adds C, and the mute pass skips C (already present) and adds B, giving A, C, B.
        List<PersonDetail> mTmpAgoraPersonList = new ArrayList<>();
        mTmpAgoraPersonList.addAll(personDetails);
        personDetails.clear();
        for (PersonDetail personDetail : mTmpAgoraPersonList) {
            if (!(mutes.contains(personDetail.id) || handups.contains(personDetail.id))) {
                personDetails.add(personDetail);
            }
        }
        for (PersonDetail personDetail : mTmpAgoraPersonList) {
            if (handups.contains(personDetail.id) && !personDetails.contains(personDetail)) {
                personDetails.add(personDetail);
            }
        }
        for (PersonDetail personDetail : mTmpAgoraPersonList) {
            if (mutes.contains(personDetail.id) && !personDetails.contains(personDetail)) {
                personDetails.add(personDetail);
            }
        }
        getView().updatePersonList(personDetails, handups, mutes);
    }

    final void loadPersons(GroupInfo group, List<String> accountIds) {
        // Loads member details on the default executor with ChannelMemberTask, bound to this
        // presenter and the given group. addPerson uses it when Cache has no entry.
        AsyncExecutor.executeDefault(accountIds, new ChannelMemberTask(this, group));
    }

    private void handlePersonMessage(String account, ChannelEvent.PersonMessage personMessage) {
        // For the current user, status 0 mutes and 1 unmutes. For others, only statuses 2 and 3
        // are forwarded, and only for accounts already in the roster. Every other combination is
        // ignored.
        if (personMessage != null) {
            if (CurrentUser.get().isCurrentMe(account)) {
                if (personMessage.getPersonStatus() == 0) {
                    updateSelfMute(true);
                } else if (1 == personMessage.getPersonStatus()) {
                    updateSelfMute(false);
                }
            } else if ((2 == personMessage.getPersonStatus() || 3 == personMessage.getPersonStatus()) && this.mAgoraPersonMap.containsKey(account)) {
                getView().updatePersonStatus(this.mAgoraPersonMap.get(account), personMessage.getPersonStatus());
            }
        }
    }

    private void fetchPersons(String[] personsId, boolean isAddMySelf) {
        // Runs PersonDetailLoadTask for the given accounts. The flag is handed to the task as
        // isAddMySelf.
        AsyncExecutor.executeDefault(personsId, new PersonDetailLoadTask(this, isAddMySelf));
    }

    private void registerFileShareCallback() {
        // Makes ShareplayManager report play events to FileShareCallback. releaseFileShare removes
        // this listener again.
        ShareplayManager.getInstance().setPlayListener(new FileShareCallback(this));
    }

    private void handleSpeakers(List<MediaEvent.Speaker> speakers) {
        // A null speaker list is dropped, so the view never receives null.
        if (speakers != null) {
            getView().showSpeakers(speakers);
        }
    }

    private void updateSelfMute(boolean beMuted) {
        // Any raised hand is lowered. setMicState takes the muted state, as in applyMute.
        getView().setHandUpState(false);
        getView().setMicState(beMuted, false);
    }

    private void setHandUp(boolean open) {
        // The view shows the new hand state before Agora sends it.
        getView().setHandUpState(open);
        getAgora().sendHandUp(open);
    }

    private void switchHostSpeakMode(boolean on) {
        // Only the organizer can switch modes. The view shows the new mode at once, before
        // CallMicTask runs on the executor.
        if (isOrganizer()) {
            getView().setMeetingStatus(on ? MeetingStatus.STATUS_HOST_SPEAK : MeetingStatus.STATUS_FREE_SPEAK);
            AsyncExecutor.executeDefault(null, new CallMicTask(this, on));
        }
    }

    final String getGroupId() {
        return this.mGroup.groupId;
    }

    private String getGroupName() {
        return this.mGroup.groupName;
    }

    private synchronized void removePerson(String account) {
        // Blank accounts and accounts not in the roster are ignored, so a second leave event for
        // the same account does nothing.
        if (!(StringUtil.isNullOrBlank(account) || !this.mAgoraPersonMap.containsKey(account))) {
            PersonDetail personDetail = this.mAgoraPersonMap.remove(account);
            // The view is told through addPersonView with needAnim false, unless the account
            // equals the id getIdByCallOrganizer gives for this organizer.
            if (!CurrentUser.get().getIdByCallOrganizer(getOrganizerId()).equals(account)) {
                getView().addPersonView(personDetail,
                        false, false, isOrganizerId(account));
            }
        }
    }

    final boolean isOrganizerId(String id) {
        return getOrganizerId().equals(id);
    }

    private void startFileShare(String sharingTip) {
        // A null or empty tip is ignored. Otherwise it becomes shareCode, and the executor's
        // request id is kept so releaseFileShare can cancel it.
        if (!TextUtils.isEmpty(sharingTip)) {
            this.shareCode = sharingTip;
            this.shareRequestId = AsyncExecutor.executeDefault(null, new SharingNoticeTask(this, sharingTip));
        }
    }

    final synchronized void addPerson(String account) {
        // Skips blank accounts, accounts already present, and the current user.
        if (!(StringUtil.isNullOrBlank(account) || this.mAgoraPersonMap.containsKey(account) || CurrentUser.get().isCurrentMe(account))) {
            PersonDetail personDetail = Cache.getPersonDetail(account);
            if (personDetail != null) {
                if (isOrganizerId(account)) {
                    // This is the only place organizerName is set, and only when the organizer's
                    // detail is cached.
                    this.organizerName = personDetail.name;
                }
                this.mAgoraPersonMap.put(account, personDetail);
                if (!CurrentUser.get().getIdByCallOrganizer(getOrganizerId()).equals(account)) {
                    // The muted and hand-up flags come from Agora's current id lists, so a late
                    // joiner is shown with the state already known for them.
                    getView().addPersonView(personDetail,
                            true, getAgora().getAgoraMuteId().contains(account), getAgora().getAgoraHandUpId().contains(account));
                }
            } else {
                // On a cache miss, loadPersons is asked for this one account. A LinkedList is used
                // so the list is mutable.
                loadPersons(this.mGroup, new LinkedList(Arrays.asList(new String[]{account})));
            }
        }
    }

    private void applyMute(boolean mute, boolean isAnimate) {
        // The view is updated before Agora applies the mute.
        getView().setMicState(mute, isAnimate);
        getAgora().mute(mute);
    }

    final synchronized void setPersons(List<PersonDetail> persons, boolean newStart) {
        // A new start clears the roster first. Otherwise the persons are merged into it, keeping
        // entries that are already present.
        if (newStart) {
            this.mAgoraPersonMap.clear();
        }
        // With null persons no refresh happens, even after a clear.
        if (persons != null) {
            for (PersonDetail personDetail : persons) {
                if (!(this.mAgoraPersonMap.containsKey(personDetail.id) || CurrentUser.get().isCurrentMe(personDetail.id))) {
                    this.mAgoraPersonMap.put(personDetail.id, personDetail);
                }
            }
            // refreshPersonList receives a copy of the roster's values, so its reordering never
            // touches the map.
            refreshPersonList(new ArrayList(this.mAgoraPersonMap.values()), getAgora().getAgoraHandUpId(), getAgora().getAgoraMuteId());
        }
    }

    private void logout() {
        // Acts only while a rejoin is pending. The flag is cleared before joinMeeting so that
        // joinMeeting alone decides whether it is set again.
        if (this.pendingLogout) {
            this.pendingLogout = false;
            joinMeeting(this.mGroup);
        }
    }

    private void fetchPersonList(List<String> personLists, boolean isNeedRefresh) {
        // Converts the list to the array form that fetchPersons expects.
        fetchPersons((String[]) personLists.toArray(new String[personLists.size()]), isNeedRefresh);
    }

    public Agora getAgora() {
        return Agora.getInstance();
    }

    /**
     * Configures Agora from the group, then takes one of three paths. If Agora is logged in under
     * another account, it logs out and marks a rejoin. If it is logged in correctly, it joins the
     * channel if needed. If it is not logged in, it starts a login and channel joining waits for
     * login event type 1.
     */
    private void joinMeeting(GroupInfo group) {
        this.mGroup = group;
        if (this.mGroup != null) {
            getAgora().init(this.context);
            getAgora().setChannelId(getChannelId());
            getAgora().setGroupId(getGroupId());
            getAgora().setChannnlName(getGroupName());
            getAgora().setGroup(this.mGroup);
            // The start time is set only when it is still 0, so rejoining keeps the original
            // start.
            if (this.mGroup.mCallStartTime == 0) {
                this.mGroup.mCallStartTime = System.currentTimeMillis();
            }
            getView().setMeetingInfo(getGroupName(), getOrganizerId(), getAgora().isHostSpeakMode());
            getView().setHandUpState(getAgora().isHandUp());
        }
        if (getAgora().isLogin()) {
            // The logged-in account differs from the id wanted for this organizer. After logging
            // out, the rejoin happens in logout() when a login event of type 0 arrives.
            if (!CurrentUser.get().getIdByCallOrganizer(getOrganizerId()).equals(getAgora().getAccount())) {
                Agora.logout("");
                this.pendingLogout = true;
                return;
            }
            if (!getAgora().isJoin()) {
                joinChannel();
            }
            setMicMuted(getAgora().isMuteOn());
        } else {
            log("login...");
            getAgora().login(CurrentUser.get().getIdByCallOrganizer(getOrganizerId()));
            // A fresh login starts muted for everyone except the organizer.
            setMicMuted(!isOrganizer());
        }
        List personList = getAgora().getAgoraPersonId();
        // With an empty member list, the organizer id is added so that the fetch asks for at least
        // one account.
        if (personList != null && personList.isEmpty()) {
            personList.add(getOrganizerId());
        }
        // Details are fetched here only if the channel is already joined. Otherwise join event
        // type 2 supplies the accounts.
        if (isJoined()) {
            fetchPersonList(personList, true);
        }
        setSpeakerOn(getAgora().isSpeakerOn());
    }

    public String getChannelId() {
        // An empty or null channel id falls back to the group id. For example, channelId "" with
        // groupId "g1" gives "g1".
        return TextUtils.isEmpty(this.mGroup.channelId) ? getGroupId() : this.mGroup.channelId;
    }

    public String getOrganizerId() {
        return this.mGroup.mCallOrganizer;
    }

    public void releaseFileShare() {
        // Removes the listener set by registerFileShareCallback, then cancels the pending sharing
        // notice request.
        ShareplayManager.getInstance().setPlayListener(null);
        AsyncExecutor.getInstance().getWorkerPool().cancel(this.shareRequestId, true);
    }

    public void onAlreadyLeft() {
        // The dialog appears only when Agora reports that the channel is not joined.
        if (!getAgora().isJoin()) {
            getView().showActionDialog(MeetingActionType.TYPE_ALREADY_LEAVE_MT, this.organizerName);
        }
    }

    public void onFileShareClick() {
        AnalyticsHelper.logEvent(EContactApplication.getContext(), "fileshare_open");
        // An existing share for this group is joined. Otherwise, if exitIfPlaying returns false,
        // the user's own file list is shown.
        if (ShareplayManager.getInstance().getInfo(getGroupId()) != null) {
            ShareplayManager.getInstance().joinPlay();
        } else if (!ShareplayManager.getInstance().exitIfPlaying()) {
            getView().showMyFileShare();
            AnalyticsHelper.logEvent(EContactApplication.getContext(), "msg_myfile");
        }
    }

    public void onPermanentFileShare() {
        AnalyticsHelper.logEvent(EContactApplication.getContext(), "fileshare_permanent");
        // When the clickable text is showing, the view switches to the non-clickable text only if
        // exitIfPlaying returns false. Without share info for Agora's group it switches too; with
        // share info it joins the play.
        if ("我正在共享文件".equals(this.shareStatusText)) {
            if (!ShareplayManager.getInstance().exitIfPlaying()) {
                MeetingView viewT = getView();
                this.shareStatusText = "有人正在共享播放文件";
                viewT.setShareState(false, "有人正在共享播放文件");
            }
        } else if (ShareplayManager.getInstance().getInfo(Agora.getInstance().getGroupId()) == null) {
            MeetingView viewT = getView();
            this.shareStatusText = "有人正在共享播放文件";
            viewT.setShareState(false, "有人正在共享播放文件");
        } else {
            ShareplayManager.getInstance().joinPlay();
        }
    }

    public void onCloseClick() {
        // The organizer gets the close dialog. Another member gets leave-or-close when the roster
        // is empty and leave otherwise.
        if (isOrganizer()) {
            getView().showActionDialog(MeetingActionType.TYPE_CLOSE_MT, this.organizerName);
        } else if (this.mAgoraPersonMap.size() < 1) {
            getView().showActionDialog(MeetingActionType.TYPE_LEAVE_OR_CLOSE_MT, this.organizerName);
        } else {
            getView().showActionDialog(MeetingActionType.TYPE_LEAVE_MT, this.organizerName);
        }
    }

    public void registerBus() {
        BusProvider.register(this);
    }

    public void unregisterBus() {
        BusProvider.unregister(this);
    }

    public void onFileShareStatus() {
        if (ShareplayManager.enabled) {
            if (ShareplayManager.getInstance().getInfo(getGroupId()) != null) {
                startFileShare(ShareplayManager.getInstance().getSharingTip());
            } else if ("我正在共享文件".equals(ShareplayManager.getInstance().getSharingTip())) {
                MeetingView view = getView();
                this.shareStatusText = "我正在共享文件";
                view.setShareState(true, "我正在共享文件");
            } else {
                MeetingView view = getView();
                this.shareStatusText = "有人正在共享播放文件";
                view.setShareState(false, "有人正在共享播放文件");
            }
        }
    }

    public void toggleMic() {
        // The analytics event is chosen from Agora's mute state read after the change, with
        // separate names for the organizer and for others.
        setMicMuted(!getAgora().isMuteOn());
        if (getAgora().isMuteOn()) {
            AnalyticsHelper.logEvent(EContactApplication.getContext(), isOrganizer() ? "first_close_voicetube" : "second_close_voicetube");
        } else {
            AnalyticsHelper.logEvent(EContactApplication.getContext(), isOrganizer() ? "first_open_voicetube" : "second_open_voicetube");
        }
    }

    public void toggleSpeaker() {
        setSpeakerOn(!getAgora().isSpeakerOn());
        if (getAgora().isSpeakerOn()) {
            AnalyticsHelper.logEvent(EContactApplication.getContext(), isOrganizer() ? "first_open_voicealoud" : "second_open_voicealoud");
        } else {
            AnalyticsHelper.logEvent(EContactApplication.getContext(), isOrganizer() ? "first_close_voicealoud" : "second_close_voicealoud");
        }
    }

    public void toggleHandUp() {
        // Sends the opposite of Agora's current hand state.
        setHandUp(!getAgora().isHandUp());
        if (getAgora().isHandUp()) {
        }
    }

    public void toggleHostSpeak() {
        switchHostSpeakMode(!getAgora().isHostSpeakMode());
    }

    public boolean isJoined() {
        return getAgora().isJoin();
    }

    public void onQuit() {
        AnalyticsHelper.logEvent(EContactApplication.getContext(), "first_voice_end");
        // Asks Agora to quit under the caller id for this organizer, after logging the end event.
        getAgora().quitMeeting(CurrentUser.get().getIdByCallOrganizer(getOrganizerId()));
    }

    public void onCallEnd() {
        // Resets the group's call status to 0 and finishes the share for this group.
        this.mGroup.mCallStatus = 0;
        ShareplayManager.getInstance().finishAgoraShare(getGroupId());
    }

    public void setMicMuted(boolean muted) {
        applyMute(muted, true);
    }

    public void setSpeakerOn(boolean speaker) {
        getView().setSpeakerState(speaker);
        // Agora receives the opposite value first and then the requested one, so the requested
        // state is the last one set.
        getAgora().setSpeaker(!speaker);
        getAgora().setSpeaker(speaker);
    }

    public void leaveMeeting(boolean force) {
        AnalyticsHelper.logEvent(EContactApplication.getContext(), "second_voice_end");
        getAgora().channelLeave();
        // When forced, or when the caller is the organizer, the call is ended through CallEndTask.
        // Others only leave the view and finish the share.
        if (force || isOrganizer()) {
            AsyncExecutor.executeDefault(null, new CallEndTask(this));
        } else {
            getView().onLeaveIntent(null);
            ShareplayManager.getInstance().finishAgoraShare(getGroupId());
        }
    }

    public long getMeetingStartTime() {
        // The start time is read from Agora, not from mGroup.mCallStartTime.
        return getAgora().getMeetingStartTime();
    }

    public void grantPersonSpeak(String account, boolean allow) {
        getAgora().grantPersonSpeak(account, allow);
    }

    public void onShareClosed(String shareingTip) {
        ShareplayManager.getInstance().startPlay(shareingTip);
    }

    public void enterMeeting(GroupInfo groupInfo) {
        // The meeting is joined before the file-share listener is registered.
        joinMeeting(groupInfo);
        registerFileShareCallback();
    }

    @Subscribe
    public void onChannelEvent(ChannelEvent channelEvent) {
        // Type 0 carries a person status and type 1 a meeting mode. Other types are ignored.
        switch (channelEvent.getType()) {
            case 0:
                handlePersonMessage(channelEvent.getMsgAccount(),
                        channelEvent.getPersonMessage());
                return;
            case 1:
                handleMeetingMessage(channelEvent.getMeetingMessage());
                return;
            default:
                return;
        }
    }

    @Subscribe
    public void onJoinEvent(JoinEvent joinEvent) {
        log("onJoinEvent:" + joinEvent.getType());
        // Type 1 means joined: non-organizers are muted and resend their hand state. Type 2
        // supplies accounts to fetch, type 3 adds a person, and type 4 removes one only while
        // still joined.
        switch (joinEvent.getType()) {
            case -1:
                getView().setMeetingStatus(MeetingStatus.STATUS_FAILED);
                return;
            case 0:
                log("TYPE_CHANNEL_LEAVED");
                return;
            case 1:
                getView().setMeetingStatus(MeetingStatus.STATUS_JOINED);
                setMicMuted(!isOrganizer());
                if (!isOrganizer()) {
                    setHandUp(getAgora().isHandUp());
                    return;
                }
                return;
            case 2:
                fetchPersons(joinEvent.getAccounts(), true);
                return;
            case 3:
                addPerson(joinEvent.getAccount());
                return;
            case 4:
                if (getAgora().isJoin()) {
                    removePerson(joinEvent.getAccount());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        int type = loginEvent.getType();
        log("onLoginEvent:" + type);
        // In type 0, codes 100 and 103 leave the channel and show the logout dialog, 201 shows the
        // disconnect dialog, and 102 marks a rejoin. logout() then rejoins only if a rejoin is
        // pending. For example, ecode 102 sets the flag and joinMeeting runs at once.
        switch (type) {
            case -1:
                this.pendingLogout = false;
                return;
            case 0:
                if (103 == loginEvent.getEcode() || 100 == loginEvent.getEcode()) {
                    getAgora().channelLeave();
                    notifyLogoutTicket();
                } else if (201 == loginEvent.getEcode()) {
                    getAgora().channelLeave();
                    notifyDisconnectTicket();
                } else if (102 == loginEvent.getEcode()) {
                    this.pendingLogout = true;
                }
                logout();
                return;
            case 1:
                joinChannel();
                this.pendingLogout = false;
                return;
            case 2:
                getView().setMeetingStatus(MeetingStatus.STATUS_RECONNECTING);
                return;
            case 3:
                getView().setMeetingStatus(MeetingStatus.STATUS_RE_CONNECTED);
                joinChannel();
                return;
            default:
                return;
        }
    }

    @Subscribe
    public void onMediaEvent(MediaEvent mediaEvent) {
        switch (mediaEvent.getType()) {
            case 0:
                getView().onNetworkQuality(mediaEvent.getMsg());
                return;
            case 1:
                handleSpeakers(mediaEvent.getSpeakers());
                return;
            case 2:
                handleMuteState(mediaEvent.getMuteMsg());
                return;
            default:
                return;
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        int type = messageEvent.getType();
        log("onMessageEvent:" + type);
        AgoraMessage am = messageEvent.getAgoraMessage();
        // Types 0 and 1 act only on message type 0 with content "quit", which forces a leave. Type
        // 2 checks its cases in order and handles only the first that matches. Type 3 shows the
        // session-closed dialog.
        switch (type) {
            case 0:
            case 1:
                if (am != null && am.getType() == 0 && "quit".equals(am.getContent())) {
                    leaveMeeting(true);
                    return;
                }
                return;
            case 2:
                if (messageEvent.isQuit(getOrganizerId())) {
                    onClosedByOther();
                    return;
                } else if (messageEvent.isDisableMic(getOrganizerId())) {
                    notifyMicDisabled();
                    return;
                } else if (messageEvent.isUserMuteMsg()) {
                    // The mute change is reposted as MediaEvent type 2, which onMediaEvent passes
                    // to handleMuteState. Content "muteself" means muted.
                    BusProvider.post(new MediaEvent(2,
                            new MediaEvent.MuteState(messageEvent.getAccount(), "muteself".equals(am.getContent()))));
                    return;
                } else if (messageEvent.isShareFileMsg() && ShareplayManager.enabled) {
                    startFileShare(ShareplayManager.getInstance().getSharingTip());
                    return;
                } else if (messageEvent.isFinishShare()
                        && ShareplayManager.enabled && this.shareCode != null
                        && this.shareCode.equals(messageEvent.getAccount())) {
                    // The finish is accepted only if the sender equals the stored shareCode. The
                    // group's share info is removed and the non-clickable text is shown.
                    ShareplayManager.getInstance().removeInfo(Agora.getInstance().getGroupId());
                    MeetingView view = getView();
                    this.shareStatusText = "有人正在共享播放文件";
                    view.setShareState(false, "有人正在共享播放文件");
                    return;
                } else {
                    return;
                }
            case 3:
                onSessionClosed();
                return;
            default:
                return;
        }
    }

    /**
     * Callbacks the presenter makes on the meeting screen. Every change to the UI flows through
     * these methods.
     */
    public interface MeetingView {

        void onFileShareError();

        void onFileShareTimeout();

        void showMyFileShare();

        void setMeetingStatus(MeetingStatus meetingStatus);

        void showActionDialog(MeetingActionType meetingActionType, String organizerName);

        void updatePersonStatus(PersonDetail personDetail, int i);

        void addPersonView(PersonDetail personDetail, boolean needAnim, boolean muted, boolean handUp);

        void showSpeakers(List<MediaEvent.Speaker> list);

        void updatePersonList(List<PersonDetail> personDetails, List<String> handups, List<String> mutes);

        void setSpeakerState(boolean on);

        void setHandUpState(boolean open);

        void setShareState(boolean allowClick, String hint);

        void setMicState(boolean on, boolean showTip);

        void setMeetingInfo(String groupName, String callOrganizer, boolean hostSpeakMode);

        void setMuteState(String account, boolean state);

        void onNetworkQuality(int msg);

        void onLeaveIntent(Intent intent);

    }
}
