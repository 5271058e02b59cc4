/*
 * Runs the controls of the voice meeting screen for AgoraVoiceActivity. User taps go to
 * MeetingPresenter as toggle requests (mic, speaker, hand-up, host-speak, file share), and the
 * presenter's results come back through the setters, which update the flags and redraw the icons.
 * The expected order is constructor, then initViews, then bindListeners, because the listeners and
 * setters use the view fields that initViews fills. A network error takes over the mic area until
 * it is cleared, and the state kept meanwhile is redrawn then. The class also manages the host tip
 * popup and the overlay container that holds both the guide view and the "more" panel.
 */
package com.melvenix.android.ui.model;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ShareplayManager;
import com.melvenix.android.ui.agvoice.AgoraVoiceActivity;
import com.melvenix.android.ui.agvoice.CircleProgressView;
import com.melvenix.android.ui.viewmodel.EmoticonPopupMenu;
import com.melvenix.android.ui.viewmodel.MeetingPresenter;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

/**
 *
 * 语音会议控制逻辑
 */

public class VoiceMeetingController implements View.OnClickListener, View.OnTouchListener {

    protected VoiceGuideView guideView;
    protected LinearLayout bottomSpecialLayout;
    protected LinearLayout sharePptLayout;
    protected LinearLayout hostSpeakLayout;
    protected TextView spaceText;
    protected TextView localTipText;
    protected TextView hostSpeakText;
    protected ImageView sharePptIcon;
    protected RelativeLayout guideContainer;
    protected SwitchCompat hostSpeakSwitch;
    protected ImageView speakerIcon;
    protected ImageView muteIcon;
    protected ImageView meIcon;
    protected ImageView localBgIcon;
    protected ImageView inviteIcon;
    protected LinearLayout moreLayout;
    protected CircleProgressView meVolumeView;
    protected View voiceMoreView;
    private EmoticonPopupMenu hostTipPopup;

    AgoraVoiceActivity activity;
    private MeetingPresenter viewModel;

    /**
     * Previous and current volume levels: updateVolume moves the current level into lastVolume
     * before storing the new one, and setVolume draws the ring from both.
     */
    private int lastVolume;
    private int volumeLevel;
    private boolean networkError;
    private boolean speakerOn;
    private boolean hostSpeak;
    private boolean micOff;
    private boolean handUp;
    private GroupInfo mCallGroup;
    /**
     * When true, the mic button toggles the mic directly even in host-speak mode, and the bottom
     * special layout is shown.
     */
    private boolean secondStage;
    /**
     * True only while the presenter reports host speak as never used; the first host-speak tap
     * clears it and may show the host tip once.
     */
    private boolean firstHostSpeak;

    public VoiceMeetingController(AgoraVoiceActivity activity, MeetingPresenter viewModel) {
        handUp  = false;
        micOff = false;
        speakerOn = false;
        hostSpeak = false;
        secondStage = false;
        networkError = false;
        firstHostSpeak = false;

        this.activity = activity;
        this.viewModel = viewModel;
        lastVolume = 0;
        volumeLevel = 0;
        // Overrides the false set above, so the flag follows the presenter's record.
        firstHostSpeak = !this.viewModel.hasUsedHostSpeak();
        // Read from the launching intent. startContactSelect later replaces it with
        // activity.getGroup().
        mCallGroup = (GroupInfo) activity.getIntent().getSerializableExtra("group");
    }

    /**
     * 邀请联系人
     */
    private void inviteContacts() {
        // Group type 2 maps to action 2, which startContactSelect turns into the "add" title and
        // request code 2; every other type uses 1 and "creates".
        if (mCallGroup.groupType == 2) {
            startContactSelect(2);
        } else {
            startContactSelect(1);
        }
    }

    /**
     * 点击麦克风状态按钮
     */
    private void handleMicToggle() {
        // While a network error is flagged the tap does nothing. In host-speak mode before the
        // second stage, a muted user raises or lowers a hand instead of unmuting, and an unmuted
        // user only gets a toast. Otherwise the tap toggles the mic.
        if (!networkError) {
            if (hostSpeak && !secondStage) {
                if (micOff) {
                    // The toast is chosen from the flag before the toggle: handUp false means this
                    // tap raises the hand, so "success" is shown.
                    int tmpMsg = !handUp ? R.string.voicemeeting_handup_success : R.string.voicemeeting_handup_cancel;
                    showToast(tmpMsg);
                    viewModel.toggleHandUp();
                } else {
                    showToast(R.string.voicemeeting_handup_disable);
                }
            } else {
                int tmpMsg = !micOff ? R.string.voicemeeting_close_mic : R.string.voicemeeting_open_mic;
                showToast(tmpMsg);
                viewModel.toggleMic();
                // A mic toggle while the host tip is open closes the tip and logs an analytics
                // event.
                if (hostTipPopup != null && hostTipPopup.isShowing()) {
                    hostTipPopup.dismiss();
                    AnalyticsHelper.logEvent(activity, "second_close_guidevoicetube");
                }
            }
        }
    }

    /**
     * 更新按钮状态
     * @param micOff 麦克风开关状态
     * @param handUp 是否举手
     * @param hosts 是否主持人讲话模式
     * @param secondState 是否是第二阶段
     */
    private void updateButtons(boolean micOff, boolean handUp, boolean hosts, boolean secondState) {
        // show/hide mic buttons
        if (!secondState) {
            if (micOff) {
                if (hosts) {
                    muteIcon.setImageResource(handUp ? R.drawable.agora_handup_on_btn_bg : R.drawable.agora_handup_off_btn_bg);
                    localTipText.setText(handUp ? R.string.voicemeeting_has_request_speak : R.string.voicemeeting_click_to_request_speak);
                } else {
                    muteIcon.setImageResource(R.drawable.agora_mute_btn_bg);
                    localTipText.setText(R.string.voicemeeting_click_to_open_mic);
                }
                localTipText.setVisibility(View.VISIBLE);
                localBgIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.agora_mute_foreground));
            } else {
                muteIcon.setImageResource(hosts ? R.drawable.agora_handup_disable : R.drawable.agora_unmute_btn_bg);
                localTipText.setVisibility(View.INVISIBLE);
            }
        } else {
            muteIcon.setImageResource(micOff ? R.drawable.agora_mute_btn_bg : R.drawable.agora_unmute_btn_bg);
            if (micOff) {
                localBgIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.agora_mute_foreground));
                localTipText.setText(R.string.voicemeeting_click_to_open_mic);
                localTipText.setVisibility(View.VISIBLE);
            } else {
                localTipText.setVisibility(View.INVISIBLE);
            }
        }
        // The mute overlay and the volume ring always swap: the overlay is shown only when muted,
        // the ring only when unmuted.
        localBgIcon.setVisibility(micOff ? View.VISIBLE : View.INVISIBLE);
        meVolumeView.setVisibility(micOff ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 设置主持人讲话背景
     * @param released 是否释放
     */
    private void setHostSpeakBackground(boolean released) {
        // released gives a transparent background (color 0); otherwise the pressed color. onTouch
        // calls this for the host-speak layout.
        if (released) {
            hostSpeakLayout.setBackgroundColor(0);
        } else {
            hostSpeakLayout.setBackgroundColor(activity.getResources().getColor(R.color.agora_press_bottom));
        }
    }

    /**
     * 显示toast消息
     */
    private void showToast(int msgId) {
        ToastUtils.showToastById(EContactApplication.getContext(), msgId, Toast.LENGTH_SHORT);
    }

    /**
     * 初始化布局
     */
    public void initViews() {
        // The container starts GONE and is shown only by the "more" and guide actions in onClick.
        guideContainer = (RelativeLayout) activity.findViewById(R.id.agora_guide_view_container);
        guideContainer.setVisibility(View.GONE);
        guideView = (VoiceGuideView) activity.findViewById(R.id.agora_guide_view);
        guideView.setOndismissListener(new GuideDismissListener(this));

        meVolumeView = (CircleProgressView) activity.findViewById(R.id.agora_me_volume_bg);
        // The volume ring's radius is half the large avatar size, so the ring outlines the avatar.
        meVolumeView.setRadius((int) activity.getResources().getDimension(R.dimen.agroa_large_avatar_size) / 2);
        bottomSpecialLayout = (LinearLayout) activity.findViewById(R.id.agora_bottom_special);
        sharePptLayout = (LinearLayout) activity.findViewById(R.id.agora_share_pptLl);
        hostSpeakLayout = (LinearLayout) activity.findViewById(R.id.agora_host_speakLl);
        spaceText = (TextView) activity.findViewById(R.id.agora_spaceTv);
        localTipText = (TextView) activity.findViewById(R.id.agora_local_tipTv);
        hostSpeakText = (TextView) activity.findViewById(R.id.agora_host_speak_Tv);
        sharePptIcon = (ImageView) activity.findViewById(R.id.agora_share_pptIm);
        hostSpeakSwitch = (SwitchCompat) activity.findViewById(R.id.agora_host_speak_sw);
        hostSpeakSwitch.setThumbDrawable(activity.getResources().getDrawable(R.drawable.agora_switch_thumb_bg));
        speakerIcon = (ImageView) activity.findViewById(R.id.agora_speakIm);
        speakerIcon.setImageResource(R.drawable.agora_speak_off);
        muteIcon = (ImageView) activity.findViewById(R.id.agora_muteIm);
        meIcon = (ImageView) activity.findViewById(R.id.agora_meIm);
        localBgIcon = (ImageView) activity.findViewById(R.id.agora_local_bgIm);
        inviteIcon = (ImageView) activity.findViewById(R.id.agora_inviteIm);
        moreLayout = (LinearLayout) activity.findViewById(R.id.agora_voicemeeting_more_lay);

        voiceMoreView = activity.findViewById(R.id.agora_voice_more);

        // The image is cleared because the overlay is drawn with background drawables, set in
        // updateButtons and setNetworkError.
        localBgIcon.setImageResource(0);
        String meUrl = ImageLoaderUtils.appendSpecParam(CurrentUser.get().photoUrl, 180);
        ImageLoaderUtils.displayCircle(EContactApplication.getContext(), meUrl, meIcon);

        String shareStr = ShellPreferences2.getInstance().getFileShareEnable();
        // Only the exact string "1" shows the share entry; any other value, null included, makes
        // it INVISIBLE, so it keeps its layout space.
        if ("1".equals(shareStr)) {
            sharePptLayout.setVisibility(View.VISIBLE);
        } else {
            sharePptLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示主持人提示
     */
    public void showHostTip() {
        // A new popup is built on each call. It is neither focusable nor outside-touchable, so
        // taps elsewhere don't dismiss it. Its layout_9sec_tip action goes to onClick, which opens
        // the guide. The shown flag in AppSettings is set even if the popup was not displayed.
        hostTipPopup = new EmoticonPopupMenu(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                R.style.adminlocation_popupwindow_anim, R.layout.dialog_host_tip, R.id.layout_host_close_tip);
        hostTipPopup.setFocusable(false);
        hostTipPopup.setOutsideTouchable(false);
        hostTipPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        hostTipPopup.setOnDismissListener(new PopupDismissListener(this));
        if (!hostTipPopup.isShowing()) {
            hostTipPopup.showAtLocation(hostSpeakSwitch, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            hostTipPopup.setActionClickListener(R.id.layout_9sec_tip, this);
        }
        AppSettings.setAgoraHostTipShow(true);
    }

    /**
     * 隐藏主持人提示
     */
    public void dismissHostTip() {
        // Dismisses and records the tip only if one was created and is on screen; otherwise this
        // does nothing.
        if (hostTipPopup != null && hostTipPopup.isShowing()) {
            hostTipPopup.dismiss();
            AppSettings.setAgoraHostTipShow(true);
        }
    }

    /**
     * 主持人讲话模式下且提示次数不足3次时显示主持人提示
     */
    public void maybeShowHostTip() {
        // Reads the current hostSpeak field, and shows the tip only while the stored count in
        // AppSettings is below 3.
        if (hostSpeak && AppSettings.getAgoraHostTipNum() < 3) {
            showHostTip();
        }
    }

    /**
     * 绑定监听器
     */
    public void bindListeners() {
        meIcon.setOnClickListener(this);
        muteIcon.setOnClickListener(this);
        localBgIcon.setOnClickListener(this);
        speakerIcon.setOnClickListener(this);
        sharePptLayout.setOnClickListener(this);
        sharePptLayout.setOnTouchListener(this);
        // The host-speak layout gets listeners only if visible when this runs; making it visible
        // later leaves it unresponsive to taps.
        if (hostSpeakLayout.getVisibility() == View.VISIBLE) {
            hostSpeakLayout.setOnClickListener(this);
            hostSpeakLayout.setOnTouchListener(this);
        }
        moreLayout.setOnClickListener(this);
        // onTouch returns false for every view, so these touch listeners never block the click
        // listeners; only the host-speak layout gets press feedback.
        moreLayout.setOnTouchListener(this);
        guideContainer.setOnClickListener(this);
        guideContainer.setOnTouchListener(this);
        inviteIcon.setOnClickListener(this);
        inviteIcon.setOnTouchListener(this);
    }

    /**
     * 保存最后一次音频大小
     */
    public void saveLastVolume() {
        lastVolume = volumeLevel;
    }

    /**
     * 点击返回
     */
    public boolean handleBackPressed() {
        boolean tmp = false;
        if (guideContainer.getVisibility() == View.VISIBLE) {
            if (guideView.getVisibility() == View.VISIBLE) {
                guideView.close();
            } else if (voiceMoreView.getVisibility() == View.VISIBLE) {
                voiceMoreView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_to_top_out));
                voiceMoreView.setVisibility(View.GONE);
                guideContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_out));
                guideContainer.setVisibility(View.GONE);
            }
            tmp = true;
        }
        return tmp;
    }

    /**
     * 设置音量大小
     */
    public void setVolume(float volume) {
        // The ring is drawn from the previous and current levels set by updateVolume, with volume
        // as the progress fraction.
        CircleProgressView.RingData data = new CircleProgressView.RingData(lastVolume, volumeLevel, volume);
        meVolumeView.refreshDrawData(data);
    }

    /**
     * 设置第二阶段
     */
    public void setSecondStage(boolean enabled) {
        // Changes only the bottom layouts. The mic icons keep their look until the next setHandUp,
        // setMicOff or network-error clear calls updateButtons.
        secondStage = enabled;
        if (enabled) {
            bottomSpecialLayout.setVisibility(View.VISIBLE);
            spaceText.setVisibility(View.GONE);
        } else {
            bottomSpecialLayout.setVisibility(View.GONE);
            spaceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 主持人是否讲话
     */
    public void setHostSpeak(boolean speak) {
        hostSpeak = speak;
        hostSpeakSwitch.setChecked(speak);
        // Highlight color when host speak is on, secondary color when off.
        hostSpeakText.setTextColor(speak ? activity.getResources().getColor(R.color.agora_color_fc10) : activity.getResources().getColor(R.color.secondary_fc2));
    }

    /**
     * 设置喇叭是否开启
     */
    public void setSpeakerOn(boolean flag) {
        speakerOn = flag;
        speakerIcon.setImageResource(speakerOn ? R.drawable.agora_speaker_on_btn_bg : R.drawable.agora_speaker_off_btn_bg);
    }

    /**
     * 设置举手
     */
    public void setHandUp(boolean flag) {
        // The flag is stored even during a network error, so a later setNetworkError(false)
        // redraws with the new value.
        handUp = flag;
        if (!networkError) {
            updateButtons(micOff, handUp, hostSpeak, secondStage);
        }
    }

    /**
     * 设置网络错误
     */
    public void setNetworkError(boolean flag) {
        // Repeating the current value does nothing. Entering the error shows the poor-network tip
        // and overlay and hides the volume ring. Clearing it rebuilds the mic area from the stored
        // flags.
        if (networkError != flag) {
            networkError = flag;
            if (networkError) {
                localTipText.setVisibility(View.VISIBLE);
                localTipText.setText(R.string.voicemeeting_pool_network);
                localBgIcon.setImageResource(0);
                localBgIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.agora_network_foregrpund));
                localBgIcon.setVisibility(View.VISIBLE);
                meVolumeView.setVisibility(View.INVISIBLE);
            } else {
                updateButtons(micOff, handUp, hostSpeak, secondStage);
            }
        }
    }

    /**
     * 设置麦克风是否关闭
     */
    public void setMicOff(boolean flag, boolean notify) {
        // Same pattern as setHandUp: always store, redraw only while the network is fine.
        micOff = flag;
        if (!networkError) {
            updateButtons(micOff, handUp, hostSpeak, secondStage);
        }
    }

    /**
     * 开始通讯录选择人
     */
    public void startContactSelect(int action) {
        // The participant list goes to the picker through the TempDataHolder singleton, not the
        // intent. action is also the request code, so the activity's result comes back tagged 1 or
        // 2.
        mCallGroup = activity.getGroup();
        Intent intent = new Intent();
        intent.setClass(activity, PersonContactsSelectActivity.class);
        String tmpTitle = action == 2 ? "add" : "creates";
        intent.putExtra("grouplist", tmpTitle);
        TempDataHolder.getInstance().setData(mCallGroup.paticipant);
        intent.putExtra("FromVoiceMeeting", true);
        activity.startActivityForResult(intent, action);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 更新音量
     */
    public void updateVolume(int volume) {
        // Scales the raw volume by 1/2.5 and truncates. Example: 100 gives 40, and 101 gives 40.4,
        // so also 40. The old level moves to lastVolume first.
        lastVolume = volumeLevel;
        volumeLevel = (int) (volume * 1.0 / 2.5);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agora_meIm:
            case R.id.agora_local_bgIm:
                AnalyticsHelper.logEvent(EContactApplication.getContext(), secondStage ? "first_voice_portrait" : "second_voice_portrait");
                break;
            case R.id.agora_speakIm:
                // As in handleMicToggle, the toast comes from the state before the toggle:
                // speakerOn false means this tap turns the speaker on.
                showToast(!speakerOn ? R.string.voicemeeting_open_speaker : R.string.voicemeeting_close_speaker);
                viewModel.toggleSpeaker();
                break;
            case R.id.agora_muteIm:
                handleMicToggle();
                break;
            case R.id.agora_host_speakLl:
                viewModel.toggleHostSpeak();
                // One-shot: only the first host-speak tap of this controller's life tries to show
                // the tip.
                if (firstHostSpeak) {
                    firstHostSpeak = false;
                    maybeShowHostTip();
                }
                break;
            case R.id.agora_guide_view_container:
                // Tapping the dim container behaves like a back press, closing whichever panel is
                // open.
                handleBackPressed();
                break;
            case R.id.agora_voicemeeting_more_lay:
                guideContainer.setVisibility(View.VISIBLE);
                guideContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));

                voiceMoreView.setVisibility(View.VISIBLE);
                voiceMoreView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_to_top_in));
                break;
            case R.id.layout_9sec_tip:
                // Closes the tip popup, then opens the container with the guide. The guide resumes
                // at its last step.
                hostTipPopup.dismiss();

                guideContainer.setVisibility(View.VISIBLE);
                guideContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
                guideView.show();
                break;
            case R.id.agora_share_pptLl:
                // The file-share request goes to the presenter only when
                // ShareplayManager.checkInstalled reports true.
                if (ShareplayManager.checkInstalled(activity, false)) {
                    viewModel.onFileShareClick();
                }
                break;
            case R.id.agora_inviteIm:
                inviteContacts();
                // Opens the contact picker, then hides the "more" panel this icon sits in.
                handleBackPressed();
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.agora_host_speakLl:
                // Any action other than ACTION_UP counts as pressed, so the background stays
                // highlighted through down and move and clears on release.
                boolean tmpFlag = event.getAction() != MotionEvent.ACTION_UP;
                setHostSpeakBackground(!tmpFlag);
                break;
        }
        // false lets the click listener still receive the gesture.
        return false;
    }
}
