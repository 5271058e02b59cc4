/*
 * Connects a meeting screen to AgoraMeetingPresenter in both directions. Screen actions such as
 * toggles, file sharing, leaving, and entering a group through setGroup are forwarded to the model
 * through getModel. The model reports state back through the MeetingView methods, which this class
 * hands to the MeetingCallback through getView unchanged, except that file-share failures become
 * toasts.
 */
package com.melvenix.android.ui.viewmodel;

import android.content.Context;
import android.content.Intent;

import com.melvenix.android.ui.agvoice.MediaEvent;
import com.melvenix.android.ui.model.AgoraMeetingPresenter;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

public class MeetingPresenter implements AgoraMeetingPresenter.MeetingView {
    private AgoraMeetingPresenter model;
    private MeetingCallback view;
    private Context context;

    public MeetingPresenter(Context context, MeetingCallback view) {
        // The model is built with this presenter as its view before context and view are assigned,
        // so a callback made during the model's construction would find both fields null.
        this.model = new AgoraMeetingPresenter(this, context);
        this.context = context;
        this.view = view;
    }

    /**
     * Turns the speaker off on the field directly rather than through getModel, so an override of
     * getModel does not affect it.
     */
    public void resetState() {
        this.model.setSpeakerOn(false);
    }

    public void toggleSpeaker() {
        getModel().toggleSpeaker();
    }

    public void toggleMic() {
        getModel().toggleMic();
    }

    public void toggleHandUp() {
        getModel().toggleHandUp();
    }

    public void toggleHostSpeak() {
        getModel().toggleHostSpeak();
    }

    public boolean isJoined() {
        return getModel().isJoined();
    }

    public long getMeetingStartTime() {
        return getModel().getMeetingStartTime();
    }

    public void leaveMeeting(boolean hasJoined) {
        getModel().leaveMeeting(hasJoined);
    }

    public void onFileShareClick() {
        getModel().onFileShareClick();
    }

    public void onShareClosed(String fileToken) {
        getModel().onShareClosed(fileToken);
    }

    public void grantPersonSpeak(String personId, boolean grant) {
        getModel().grantPersonSpeak(personId, grant);
    }

    public void onQuit(){
        getModel().onQuit();
    }

    public void onAlreadyLeft(){
        getModel().onAlreadyLeft();
    }

    public void onPermanentFileShare(){
        getModel().onPermanentFileShare();
    }

    public void onCloseClick(){
        getModel().onCloseClick();
    }

    public void registerBus(){
        getModel().registerBus();
    }

    public void unregisterBus(){
        getModel().unregisterBus();
    }

    public void onFileShareStatus(){
        getModel().onFileShareStatus();
    }

    public void refreshModelState(){
        // Shows the current file-share state again, e.g. after the screen comes back.
        getModel().onFileShareStatus();
    }

    /**
     * True while the meeting is in host-speak mode.
     */
    public boolean hasUsedHostSpeak() {
        return getModel().getAgora().isHostSpeakMode();
    }

    public void setGroup(GroupInfo group){
        // enterMeeting can throw SecurityException when recording permission is denied. That case
        // becomes a toast, and the group may be left unset.
        try{
            getModel().enterMeeting(group);
        }catch (SecurityException e){
            ToastUtils.showToast(context,"没有录音权限");
        }
    }

    public void stop(){
        getModel().releaseFileShare();
    }

    @Override
    public void onLeaveIntent(Intent intent) {
        getView().onLeaveIntent(intent);
    }

    /**
     * Every forwarding method except resetState reads the model through this getter, so a subclass
     * can override it to supply another model.
     */
    protected AgoraMeetingPresenter getModel() {
        return model;
    }

    /**
     * File-share failures and timeouts are shown as toasts with the stored context instead of
     * being passed to the view.
     */
    @Override
    public void onFileShareError() {
        ToastUtils.showToast(context,"发起共享文件播放失败");

    }

    @Override
    public void onFileShareTimeout() {
        ToastUtils.showToast(context,"加入共享文件播放失败");
    }

    @Override
    public void showMyFileShare() {
        getView().showMyFileShare();
    }

    /**
     * Every MeetingView callback except the two file-share failures reaches the screen through
     * this getter.
     */
    protected MeetingCallback getView() {
        return view;
    }

    @Override
    public void setSpeakerState(boolean on) {
        getView().setSpeakerOn(on);
    }

    @Override
    public void setHandUpState(boolean handup) {
        // Passes false as the second argument, so hand-up changes coming from the model never set
        // the host-speak flag.
        getView().setHandUpState(handup, false);
    }

    @Override
    public void setShareState(boolean isShare, String deviceId) {
        getView().setShareState(isShare, deviceId);
    }

    @Override
    public void setMicState(boolean enable, boolean force) {
        getView().setMicState(enable, force);
    }

    @Override
    public void setMeetingInfo(String groupName, String groupId, boolean isP2PChat) {
        getView().setMeetingInfo(groupName, groupId, isP2PChat);
    }

    @Override
    public void setMuteState(String deviceId, boolean isMute) {
        getView().setMuteState(deviceId, isMute);
    }

    @Override
    public void onNetworkQuality(int quality) {
        getView().onNetworkQuality(quality);
    }

    @Override
    public void setMeetingStatus(AgoraMeetingPresenter.MeetingStatus status) {
        getView().setMeetingStatus(status);
    }

    @Override
    public void showActionDialog(AgoraMeetingPresenter.MeetingActionType actionType, String msg) {
        getView().showActionDialog(actionType, msg);
    }

    @Override
    public void updatePersonStatus(PersonDetail person, int status) {
        getView().updatePersonStatus(person, status);
    }

    @Override
    public void addPersonView(PersonDetail person, boolean ownerView, boolean speakerOn, boolean forceReload) {
        getView().addPersonView(person, ownerView, speakerOn, forceReload);
    }

    @Override
    public void showSpeakers(List<MediaEvent.Speaker> speakers) {
        getView().showSpeakers(speakers);
    }

    @Override
    public void updatePersonList(List<PersonDetail> persons, List<String> dynamicList,
                                 List<String> quitList) {
        getView().updatePersonList(persons, dynamicList, quitList);
    }

    /**
     * Receives the model's callbacks; most match a MeetingView method by name, setSpeakerState
     * arrives as setSpeakerOn, and setHandUpState gains a second flag.
     */
    public interface MeetingCallback {
        void showMyFileShare();
        /**
         * Receives the model's MeetingStatus unchanged.
         */
        void setMeetingStatus(AgoraMeetingPresenter.MeetingStatus isDynamic);

        void showActionDialog(AgoraMeetingPresenter.MeetingActionType actionType, String who);

        void updatePersonStatus(PersonDetail person, int status);

        void showSpeakers(List<MediaEvent.Speaker> speakers);

        /**
         * Called with ownerView, speakerOn and forceReload in that order, so these three flags
         * line up by position, not by name.
         */
        void addPersonView(PersonDetail person, boolean isCurHostSpeak, boolean isSpeaker,
                           boolean hostSpeakFirst);

        void updatePersonList(List<PersonDetail> persons, List<String> dynamicList,
                              List<String> quitList);

        void setSpeakerOn(boolean on);

        void setHandUpState(boolean isOn, boolean isHostSpeak);

        void setShareState(boolean isShare, String deviceId);

        /**
         * Receives enable and force from setMicState, in that order.
         */
        void setMicState(boolean on, boolean isAgSpeaker);

        void setMeetingInfo(String groupName, String groupId, boolean isP2PChat);

        void setMuteState(String deviceId, boolean isClientMute);

        void onLeaveIntent(Intent intent);

        void onNetworkQuality(int quality);
    }
}
