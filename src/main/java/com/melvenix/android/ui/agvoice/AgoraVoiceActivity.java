/*
 * Runs the voice meeting screen and hands every lifecycle step to a VoiceMeetingPresenter. It
 * reads the call group and a peer user id from the launching intent. When a person picker returns
 * with request code 2 or 1, it drops the current user and anyone already in the group. It then
 * either adds the remaining people to the existing group on the server or creates a new group that
 * also holds the current members. Two helpers take and release audio focus on the voice-call
 * stream, and the focus listener depends on the manager they store.
 */
package com.melvenix.android.ui.agvoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.ui.viewmodel.VoiceMeetingPresenter;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.message.AddGroupUsersRequest;
import com.dornemex.eas.eclite.message.CreateGroupRequest;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.message.NullResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class AgoraVoiceActivity extends MelveNixFragmentActivity {
    /**
     * Owns the meeting session. Each lifecycle override below calls it, so it must exist before
     * any of them runs; onCreate creates it.
     */
    private VoiceMeetingPresenter mAgoraViewHolder;
    /**
     * Comes from the intent extra "group" and may be null. It is replaced by the server's group
     * after remoteCreateGroup succeeds, and addGroupUserInDb appends to its participant list.
     */
    GroupInfo mCallGroup;
    AudioManager mAudioManager;
    /**
     * Set from the intent extra "userId", so it becomes null when that extra is absent. It is the
     * single extra member used when a new group is created with no existing group.
     */
    private String userId = "";

    /**
     * Only a permanent loss gives focus up; transient losses are ignored. mAudioManager must already be set
     * by requestAudioFocus or abandonAudioFocus before this fires.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mAudioManager.abandonAudioFocus(this);
            }
        }
    };

    /**
     * Appends the cached PersonDetail for each id and skips ids with no cached detail, then stores
     * the whole list in the participant cache. It does not check for duplicates; onActivityResult
     * has already removed existing members. mCallGroup must be non-null, which the only caller's
     * guard ensures.
     */
    final void addGroupUserInDb(String[] userId) {
        for (int i = 0; i < userId.length; i++) {
            PersonDetail p = Cache.getPersonDetail(userId[i]);
            if (p != null) {
                mCallGroup.paticipant.add(p);
            }
        }

        // Writes the full in-memory list after the appends, so the cache matches mCallGroup.
        ParticipantCacheItem.updateGroupParticipant(mCallGroup.groupId,
                mCallGroup.paticipant);

        int index = 0;
        while (index < mCallGroup.paticipant.size()) {
            if (mCallGroup.paticipant.get(index).id.equals(CurrentUser.get().id)) {
                break;
            }
            index++;
        }
    }

    /**
     * 添加人员到群组
     */
    private void remoteAddGroupUser(final String[] userId) {
        // With no group there is nothing to add to, so picker code 2 has no effect in that case.
        if (mCallGroup == null) return;
        AddGroupUsersRequest request = new AddGroupUsersRequest();
        request.setGroupId(mCallGroup.groupId);

        for (int i = 0; i < userId.length; i++)
            request.addUserId(userId[i]);

        // Only a successful response changes state. It shows the toast, updates the local
        // participants and then logs the analytics event.
        RequestHelper.sendWithErrorDialog(this, request, new NullResponse(),
                new ResultCallback<BaseResponse2>() {

                    @Override
                    public void callback(BaseResponse2 julyResponse) {
                        if (julyResponse.isSuccess()) {
                            Toast.makeText(AgoraVoiceActivity.this, R.string.addperson_success_msg, Toast.LENGTH_LONG).show();
                            // userId here is the filtered set built in onActivityResult, not the
                            // raw picker result.
                            addGroupUserInDb(userId);
                            AnalyticsHelper.logEvent(AgoraVoiceActivity.this, "session_settings_addinguser");
                        }
                    }
                });

    }

    /**
     * 创建群组
     */
    private void remoteCreateGroup(final String[] userId) {
        // Sends the member ids in both the request and the pre-filled response. On success the
        // returned group replaces mCallGroup, but the participant cache is not updated.
        CreateGroupRequest request = new CreateGroupRequest();
        GroupInfoResponse response = new GroupInfoResponse();

        for (int i = 0; i < userId.length; i++) {
            request.addUserId(userId[i]);
            response.addUserId(userId[i]);
        }

        RequestHelper.sendWithErrorDialog(this, request, response,
                new ResultCallback<BaseResponse2>() {

                    @Override
                    public void callback(BaseResponse2 julyResponse) {
                        if (julyResponse.isSuccess()) {
                            Toast.makeText(AgoraVoiceActivity.this, R.string.addperson_success_msg, Toast.LENGTH_LONG).show();

                            // The cast relies on the callback receiving the GroupInfoResponse that
                            // was passed to sendWithErrorDialog.
                            GroupInfoResponse response = (GroupInfoResponse) julyResponse;
                            mCallGroup = response.getGroup();
                        }
                    }
                });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setBackgroundResource(R.color.backgroud_2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK go only to the superclass and never reach the presenter.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Codes 2 and 1 are person-picker results: 2 adds people to the current group and 1
        // creates a new group. Every other code goes to the presenter.
        if (requestCode == 2 || requestCode == 1) {
            if (RESULT_OK == resultCode) {
                // Starts empty, so a result without the "personId" extra has length 0 and shows no
                // toast.
                String[] userId = new String[]{};
                Set<String> set = new HashSet<String>();
                // Example: the picker returns [me, A, B] and the group already has A. The current
                // user and A are skipped, so the set becomes {B}.
                if (data.hasExtra("personId")) {
                    userId = data.getStringArrayExtra("personId");
                    for (int i = 0; i < userId.length; i++) {
                        if (CurrentUser.get().id.equals(userId[i])) {
                            continue;
                        }

                        boolean isNotGroupInGroup = true;
                        if (mCallGroup != null && mCallGroup.paticipant != null) {
                            for (PersonDetail pd : mCallGroup.paticipant) {
                                if (userId[i].equals(pd.id)) {
                                    isNotGroupInGroup = false;
                                    break;
                                }
                            }
                        }

                        if (isNotGroupInGroup) {
                            set.add(userId[i]);
                        }
                    }
                }

                // People were picked, but all of them were the current user or existing members,
                // so only the repeat tip is shown. Picking nobody does nothing.
                if (set.size() == 0 && userId.length > 0) {
                    Toast.makeText(this, R.string.repeat_addperson_tip,
                            Toast.LENGTH_SHORT).show();
                } else if (set.size() > 0) {
                    if (requestCode == 2) {
                        remoteAddGroupUser(set.toArray(new String[set.size()]));
                    } else if (requestCode == 1) {
                        // A new group takes the picked ids plus the existing participants, or else
                        // the peer. The HashSet removes overlaps. Example: group {A, B} and picked
                        // {C} gives a request for A, B and C in no fixed order.
                        if (mCallGroup != null) {
                            for (PersonDetail pd : mCallGroup.paticipant) {
                                set.add(pd.id);
                            }
                        } else if (!StringUtil.isBlank(this.userId)) {
                            set.add(this.userId);
                        }
                        remoteCreateGroup(set.toArray(new String[set.size()]));
                    }
                }
            }
        } else
            mAgoraViewHolder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter is told after the superclass has handled the window attachment.
        mAgoraViewHolder.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        canShowDialog = false;
        setContentView(R.layout.xt_agora_voice);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        mAgoraViewHolder = new VoiceMeetingPresenter(this);
        // onViewReady runs before the extras below are read, so getGroup() still returns null at
        // this point.
        mAgoraViewHolder.onViewReady();

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        mCallGroup = (GroupInfo) getIntent().getSerializableExtra("group");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The session is ended only when isDissolveGroup is set. onViewDestroyed runs in both
        // cases.
        if (isDissolveGroup) {
            mAgoraViewHolder.endSession();
        }
        mAgoraViewHolder.onViewDestroyed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the meeting. On return, onRestart calls startSession before onResume calls
        // startMeetingTimers, because Android calls onRestart first.
        mAgoraViewHolder.stopMeeting();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mAgoraViewHolder.startSession();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAgoraViewHolder.startMeetingTimers();
    }


    /**
     * Returns true when focus is granted and false when the request fails; any other status
     * throws. It also stores mAudioManager, which afChangeListener uses when focus is lost.
     */
    boolean requestAudioFocus() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = mAudioManager.requestAudioFocus(afChangeListener,
                // Use the voice call stream.
                AudioManager.STREAM_VOICE_CALL,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            return false;
        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        } else {
            throw new IllegalAccessError("Trespass");
        }
    }

    void abandonAudioFocus() {
        // Looks up the manager again, so this works even if requestAudioFocus was never called.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(afChangeListener);
    }

    /**
     * May return null, or a group that replaced the one passed in the intent after a new group was
     * created.
     */
    public GroupInfo getGroup() {
        return mCallGroup;
    }

}
