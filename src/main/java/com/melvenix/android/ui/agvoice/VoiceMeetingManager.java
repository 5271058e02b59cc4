/*
 * Drives a chat screen's voice-meeting entry point. It shows either an in-layout banner or, when
 * useV8Tip is true, a draggable overlay window, and turns a tap on either into joining or creating
 * a meeting. Each server call sends its request in AsyncExecutor's run and handles the reply in
 * success; a good reply updates mGroup, persists it through GroupDao and opens AgoraVoiceActivity.
 * The current call's state is read from the Agora singleton. If the user is already in a meeting
 * of another group, a dialog asks whether to end or leave that meeting before creating a new one.
 */
package com.melvenix.android.ui.agvoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.GroupInfoRequest;
import com.dornemex.eas.eclite.message.GroupResponse;
import com.dornemex.eas.eclite.message.MCallInfoResponse;
import com.dornemex.eas.eclite.message.MCallUpdateRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.announcement.RefreshEvent;

public class VoiceMeetingManager implements OnTouchListener {

    private static final String TAG = "VoiceMeetingManager";

    /**
     * Overlay offset in pixels from the bottom-right corner, because the overlay uses BOTTOM|RIGHT
     * gravity. The value survives dismiss, so the next show places the overlay where it was last
     * dragged.
     */
    private int initX = 0;
    private int initY = 0;

    private Context mContext;
    private WindowManager mWindowManager;
    private LayoutParams wmParams;
    private View mWholeView;

    /**
     * True while mWholeView is added to the window manager; showVoiceMeettingTip and dismiss check
     * it so the view is added or removed at most once.
     */
    private boolean isShow = false;
    private boolean useV8Tip = false;

    private View mChatTopAgoraView;
    private TextView mVoiceTipTv;

    /**
     * Screen size in pixels, captured once in the constructor; updateWindowPosition uses it to
     * turn raw touch coordinates into offsets from the right and bottom edges.
     */
    private int screenW;
    private int screenH;
    /**
     * Raw screen coordinates of the latest touch event, overwritten on every onTouch call.
     */
    private float x;
    private float y;

    /**
     * Request code given to startActivityForResult in gotoVoiceMeeting, letting the host activity
     * recognise the voice screen's result.
     */
    public static final int REQ_AGORA_VOICE = 7;

    GroupInfo mGroup;

    Activity mActivity;

    String mGroupId;
    private String userId = "";

    /**
     * Raw coordinates recorded at ACTION_DOWN; later events are compared against them to tell a
     * drag from a tap.
     */
    float downX = 0.f;
    float downY = 0.f;

    /**
     * Looks up the banner and its tip text in the activity's layout, so the activity's content
     * view must already contain chat_top_agora and tv_voice_tip. The banner starts hidden until
     * showVoiceMeettingTip decides otherwise, and tapping it runs the same join flow as tapping
     * the overlay.
     */
    public VoiceMeetingManager(Activity act) {
        isShow = false;
        mActivity = act;
        mChatTopAgoraView = mActivity.findViewById(R.id.chat_top_agora);
        mVoiceTipTv = (TextView) mActivity.findViewById(R.id.tv_voice_tip);
        mChatTopAgoraView.setVisibility(View.GONE);
        mChatTopAgoraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinVoiceSession();
            }
        });

        mContext = act.getApplicationContext();

        // The fields were just initialised to zero, so this always sets the default position of
        // 40dp from the right edge and 60dp from the bottom.
        if (initX == 0 && initY == 0) {
            initX = CommonUtils.dip2px(mContext, 40);
            initY = CommonUtils.dip2px(mContext, 60);
        }

        mWindowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        screenW = mWindowManager.getDefaultDisplay().getWidth();
        screenH = mWindowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Inflates a new overlay view on every call and attaches it as a system-level window, with
     * this manager handling its touches. The window is not focusable, so key input keeps going to
     * the activity underneath.
     */
    public void show() {
        isShow = true;

        mWholeView = View.inflate(mContext, R.layout.voice_meeting_tip, null);
        mWholeView.setOnTouchListener(this);

        int type;

        if (Build.VERSION.SDK_INT >= 19) {//如果API > 18,用2005的。19默认切换 LayoutParams.TYPE_TOAST
            type = 2005;
        } else {
            type = 2002;
        }
        //创建LayoutParams
        wmParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, // 宽度自适应
                LayoutParams.WRAP_CONTENT, // 高度自适应
                type,  //系统级别的窗口类型
                LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT //窗口半透明
        );

        // With this gravity, x and y measure inward from the right and bottom edges. For example,
        // x = 120 puts the overlay's right side 120 px from the screen's right edge, and larger
        // values move it left and up.
        wmParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        wmParams.x = initX;
        wmParams.y = initY;

        mWindowManager.addView(mWholeView, wmParams);
    }

    /**
     * Does work only in overlay mode; in banner mode showVoiceMeettingTip hides the banner by
     * changing its visibility instead. After removal the detached view's listeners are cleared.
     */
    public void dismiss() {
        if (useV8Tip) {
            if (isShow) {
                if (mWindowManager != null && mWholeView != null) {
                    mWindowManager.removeView(mWholeView);

                    mWholeView.setOnTouchListener(null);
                    mWholeView.setOnClickListener(null);
                }
            }

            isShow = false;
        }
    }

    public void setGroup(GroupInfo group) {
        mGroup = group;
    }

    public GroupInfo getGroup() {
        return mGroup;
    }

    /**
     * Must run before createVoiceSession or joinVoiceSession. Those methods compare mGroupId with
     * the active meeting's group and send it in requests, and userId is passed on to
     * AgoraVoiceActivity. group may be null; joinSessionRequest then fills mGroup from the
     * server's reply.
     */
    public void init(GroupInfo group, String groupId, String userId) {
        mGroup = group;
        mGroupId = groupId;
        this.userId = userId;
    }


    /**
     * Consumes every event by returning true. A move of more than 5 px on either axis from the
     * down point drags the overlay, and a release within 5 px on both axes counts as a tap.
     * Example: down at (300,800) and up at (303,802) gives differences of 3 and 2, so
     * joinVoiceSession runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(downX - x) > 5 || Math.abs(downY - y) > 5) {
                    updateWindowPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(downX - x) < 5 && Math.abs(downY - y) < 5) {
                    joinVoiceSession();
                }
                break;
        }

        return true;
    }

    /**
     * Pins the overlay's bottom-right corner under the finger. With screenW 1080 and the finger at
     * x = 900, wmParams.x becomes 180. The new offsets are copied into initX and initY, so a later
     * show reuses them.
     */
    private void updateWindowPosition() {
        if (mWholeView != null && wmParams != null) {
            wmParams.x = (int) (screenW - x);
            wmParams.y = (int) (screenH - y);

            initX = wmParams.x;
            initY = wmParams.y;

            mWindowManager.updateViewLayout(mWholeView, wmParams);
        }
    }

    /**
     * Reports only the banner's visibility; the overlay's state is held in isShow.
     */
    public boolean TopViewIsVisible() {
        return mChatTopAgoraView.getVisibility() == View.VISIBLE;
    }


    /**
     * Ends the meeting that Agora is currently in, on the server and locally, then creates one for
     * mGroupId. In run it sends status 0 for Agora's current group and channel, waits one second,
     * then quits the meeting and leaves the channel. The response is a field of the callback, so
     * success can read what run filled in; a new meeting is created only if the close request
     * succeeded.
     */
    public void changeSession() {
        LoadingDialog.getInstance().show(mActivity, "等待离开语音会议...", true, false);
        AsyncExecutor.executeDefault(null, new AsyncExecutor.Callback<Object>() {
            MCallInfoResponse mCallResponse = new MCallInfoResponse();

            @Override
            public void run(Object e) throws AbsException {
                MCallUpdateRequest request = new MCallUpdateRequest();
                request.setGroupId(getAgora().getGroupId());
                request.setChannelId(getAgora().getChannelId());
                request.setStatus(0);
                HttpRemoter.send(request, mCallResponse);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                getAgora().quitMeeting(CurrentUser.get().getIdByCallOrganizer(getAgora().getOrganizer()));
                getAgora().channelLeave();

            }

            @Override
            public void success(final Object o) {
                LoadingDialog.getInstance().dismiss();
                if (mCallResponse.isSuccess()) {
                    createVoiceMeeting();
                }
            }

            @Override
            public void fail(final Object o, final AbsException e) {
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Detects a conflict when mGroupId and Agora's group are both non-empty and different and
     * Agora holds an account. If the current user organised that other meeting, confirming ends it
     * through changeSession; otherwise confirming only leaves the channel locally before creating.
     * Declining does nothing, and without a conflict the meeting is created right away.
     */
    public void createVoiceSession() {
        AnalyticsHelper.logEvent(mActivity, "voice_start");
        if (!TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(getAgora().getGroupId()) &&
                !mGroupId.equals(getAgora().getGroupId()) && !TextUtils.isEmpty(getAgora().getAccount())) {

            String message = getString(R.string.voicemeeting_duplicate_tip, getAgora().getChannnlName());
            if (CurrentUser.get().isCurrentMe(getAgora().getOrganizer())) {
                message = getString(R.string.voicemeeting_duplicate_close_tip, getAgora().getChannnlName());
            }

            DialogUtils.createTwoButtonDialog(mActivity, "提示", message, "否", new
                    BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onBtnClick(View v) {
                        }
                    }, "是", new BaseDialog.OnButtonClickListener() {
                @Override
                public void onBtnClick(View v) {
                    if (CurrentUser.get().isCurrentMe(getAgora().getOrganizer())) {
                        changeSession();
                    } else {
                        getAgora().channelLeave();

                        createVoiceMeeting();
                    }
                }
            });

        } else {
            createVoiceMeeting();
        }
    }

    /**
     * If this group's channel is the one Agora is already on and Agora holds an account, the user
     * rejoins without any prompt. The second branch applies the same conflict test as
     * createVoiceSession, and confirming there creates a new meeting in this group rather than
     * joining. Every other case fetches the group and joins.
     */
    public void joinVoiceSession() {
        AnalyticsHelper.logEvent(mActivity, "second_voice_join");

        if (mGroup != null && !TextUtils.isEmpty(mGroup.channelId) &&
                mGroup.channelId.equals(getAgora().getChannelId()) && !TextUtils
                .isEmpty(getAgora().getAccount())) {

            joinSessionRequest();
        } else if (!TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(getAgora().getGroupId()) &&
                !mGroupId.equals(getAgora().getGroupId()) && !TextUtils.isEmpty(getAgora().getAccount())) {

            String message = getString(R.string.voicemeeting_duplicate_tip, getAgora()
                    .getChannnlName());
            if (CurrentUser.get().isCurrentMe(getAgora().getOrganizer())) {
                message = getString(R.string.voicemeeting_duplicate_close_tip, getAgora()
                        .getChannnlName());
            }

            DialogUtils.createTwoButtonDialog(mActivity, "提示", message, "否",
                    new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onBtnClick(View v) {
                        }
                    }, "是", new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onBtnClick(View v) {
                            if (CurrentUser.get().isCurrentMe(getAgora().getOrganizer())) {
                                changeSession();
                            } else {
                                getAgora().channelLeave();

                                createVoiceMeeting();
                            }
                        }
                    });
        } else {
            joinSessionRequest();
        }
    }

    /**
     * Leaves any current channel locally, then asks the server for a meeting in mGroupId with
     * status 1. On success it copies channel, status, start time, organizer and mic setting into
     * mGroup, so mGroup must be non-null. An empty organizer falls back to the current user's id.
     * The result is then stored and the voice screen opened.
     */
    final void createVoiceMeeting() {
       final Agora agora = getAgora();
       agora.channelLeave();
       LoadingDialog.getInstance().show(mActivity, "等待创建语音会议...", true, false);
        AsyncExecutor.executeDefault(null, new AsyncExecutor.Callback<Object>() {
            MCallInfoResponse mCallResponse = new MCallInfoResponse();

            @Override
            public void run(Object e) throws AbsException {
                MCallUpdateRequest request = new MCallUpdateRequest();
                request.setGroupId(mGroupId);
                request.setStatus(1);
                HttpRemoter.send(request, mCallResponse);
            }

            @Override
            public void success(final Object o) {
                LoadingDialog.getInstance().dismiss();
                if (mCallResponse.isSuccess()) {
                    mGroup.channelId = mCallResponse.getChannelId();
                    mGroup.mCallStatus = mCallResponse.getStatus();
                    mGroup.mCallStartTime = mCallResponse.getCallStartTime();
                    mGroup.mCallOrganizer = TextUtils.isEmpty(mCallResponse.getCallOrganizer()) ? CurrentUser.get()
                            .id : mCallResponse.getCallOrganizer();
                    mGroup.micDisable = mCallResponse.getMicDisable();

                    storeMCall();

                    gotoVoiceMeeting();

                } else {
                    // Error code 101 together with a group and channel in the reply triggers a
                    // dialog offering to close that meeting; closeVoiceMeeting then retries
                    // creation from its success. The group name comes from the local cache, with a
                    // fixed placeholder if the group is not cached. Any other error shows the
                    // server's message.
                    if (mCallResponse.getErrorCode() == 101) {
                        if (!TextUtils.isEmpty(mCallResponse.getChannelId()) && !TextUtils
                                .isEmpty(mCallResponse.getGroupId())) {
                            GroupInfo group = GroupCacheItem.loadGroup(mCallResponse.getGroupId(), null);
                            String groupName = group != null ? group.getGroupName() : "某某组";
                            DialogUtils.createTwoButtonDialog(mActivity, "提示", getString(R.string
                                    .voicemeeting_duplicate_close_tip, groupName), "否",
                                    null, "是",
                                    new BaseDialog.OnButtonClickListener() {
                                        @Override
                                        public void onBtnClick(View v) {
                                            closeVoiceMeeting(mCallResponse.getGroupId(), mCallResponse.getChannelId());
                                        }
                                    });
                        } else {
                            DialogUtils.createConfirmDialog(mActivity, "提示", mCallResponse
                                    .getError(), "确定", null);
                        }
                    }
                    else {
                        DialogUtils.createConfirmDialog(mActivity, "提示", mCallResponse
                                .getError(), "确定", null);
                    }
                }
            }

            @Override
            public void fail(final Object o, final AbsException e) {
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Each call goes to the shared singleton, so channel, group and account reads reflect the
     * latest call state.
     */
    final Agora getAgora() {
        return Agora.getInstance();
    }

    final String getString(int resId, String arg) {
        return mActivity.getResources().getString(resId, arg);
    }

    /**
     * Writes mGroup's call fields into the local group store, keyed by mGroup.groupId.
     */
    final void storeMCall() {
        GroupDao gd = new GroupDao(mActivity,0,null);
        gd.updateCallStatus(mGroup.groupId, mGroup.mCallStatus, mGroup.mCallStartTime, mGroup
                .mCallOrganizer, mGroup.channelId);
    }

    /**
     * Passes mGroup as an extra, which putExtra accepts only as Serializable or Parcelable, and
     * slides the new screen in from the right.
     */
    final void gotoVoiceMeeting() {
        Intent intent = new Intent(mActivity, AgoraVoiceActivity.class);
        intent.putExtra("group", mGroup);
        intent.putExtra("userId", userId);
        mActivity.startActivityForResult(intent, REQ_AGORA_VOICE);
        mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Sends status 0 for the given group and channel. success then calls createVoiceMeeting
     * without checking the response, so any reply that reaches success leads to a new create
     * request.
     */
    final void closeVoiceMeeting(final String groupId, final String channelId) {
        LoadingDialog.getInstance().show(mActivity, "正在关闭语音会议...", true, false);
        AsyncExecutor.executeDefault(null, new AsyncExecutor.Callback<Object>() {
            MCallInfoResponse mCallResponse = new MCallInfoResponse();

            @Override
            public void run(Object e) throws AbsException {
                MCallUpdateRequest request = new MCallUpdateRequest();
                request.setGroupId(groupId);
                request.setChannelId(channelId);
                request.setStatus(0);
                HttpRemoter.send(request, mCallResponse);
            }

            @Override
            public void success(final Object o) {
                LoadingDialog.getInstance().dismiss();
                createVoiceMeeting();
            }

            @Override
            public void fail(final Object o, final AbsException e) {
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Fetches the group from the server and merges its call fields into mGroup, or adopts the
     * fetched group if mGroup is null. It then switches GroupDao's mode according to whether the
     * group is external. Status 1 opens the voice screen; any other status reports that the
     * meeting ended and refreshes the tip, which hides it. A failed request or an unsuccessful
     * reply only closes the loading dialog.
     */
    private void joinSessionRequest() {
        LoadingDialog.getInstance().show(mActivity, "等待加入语音会议...", true, false);
        AsyncExecutor.executeDefault(null, new AsyncExecutor.Callback<Object>() {
            GroupResponse groupInfoResponse = new GroupResponse();

            @Override
            public void run(Object e) throws AbsException {
                GroupInfoRequest request = new GroupInfoRequest();
                request.setGroupId(mGroupId);
                HttpRemoter.send(request, groupInfoResponse);
            }

            @Override
            public void success(final Object o) {
                LoadingDialog.getInstance().dismiss();
                if (groupInfoResponse.isSuccess() && groupInfoResponse.getGroup() != null) {
                    if (mGroup == null) {
                        mGroup = groupInfoResponse.getGroup();
                    } else {
                        mGroup.mCallStatus = groupInfoResponse.getGroup().mCallStatus;
                        mGroup.mCallStartTime = groupInfoResponse.getGroup().mCallStartTime;
                        mGroup.mCallOrganizer = groupInfoResponse.getGroup().mCallOrganizer;
                        mGroup.channelId = groupInfoResponse.getGroup().channelId;
                        mGroup.micDisable = groupInfoResponse.getGroup().micDisable;
                    }

                    GroupDao gd = new GroupDao(mActivity);

                    if(groupInfoResponse.getGroup()!=null)
                        gd.switchToDefaultMode(groupInfoResponse.getGroup().isExtGroup());

                    if (mGroup.mCallStatus == 1) {
                        gotoVoiceMeeting();
                    } else {
                        DialogUtils.createConfirmDialog(mActivity, "提示", "会议已结束", "确定", new BaseDialog.OnButtonClickListener() {
                            @Override
                            public void onBtnClick(View v) {
                            }
                        });
                        showVoiceMeettingTip();
                    }

                }
            }

            @Override
            public void fail(final Object o, final AbsException e) {
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Shows the entry point only while mGroup's call status is 1 and the group is enabled;
     * otherwise it hides the banner or dismisses the overlay. If the banner was visible, a dirty
     * RefreshEvent is posted on the bus first. The banner text depends on whether Agora is already
     * on this group's channel, and equals is called on Agora's channel id, so that id must not be
     * null.
     */
    public void showVoiceMeettingTip() {
        if (mChatTopAgoraView.getVisibility() == View.VISIBLE) {
            final RefreshEvent refreshEvent = new RefreshEvent();
            refreshEvent.setDetailDirty(true);
            BusProvider.post(refreshEvent);
        }
        if (mGroup != null && mGroup.mCallStatus == 1 &&
                mGroup.isEnable()) {
            if (useV8Tip) {
                if (!isShow) {
                    show();
                }
            } else {
                mChatTopAgoraView.setVisibility(View.VISIBLE);

                String tip;
                // The organizer's details come from the person cache; if they are not cached,
                // person is null and a generic message without a name is shown.
                final PersonDetail person = PersonCacheItem.getPersonDetail(mGroup.mCallOrganizer);
                if (getAgora().getChannelId().equals(mGroup.channelId)) {

                    if (person != null) {
                        tip = "[" + person.name + "]发起的语音会正在进行中";
                    } else {
                        tip = "语音会议正在进行中";
                    }

                    mVoiceTipTv.setText(R.string.voicemeeting_joined_tip);
                } else {


                    if (person != null) {
                        tip = "你有一个[" + person.name + "]发起的语音会议待加入";
                    } else {
                        tip = "你有一个语音会议待加入";
                    }
                }
                mVoiceTipTv.setText(tip);
            }


        } else {
            if (useV8Tip) {
                dismiss();
            } else {
                mChatTopAgoraView.setVisibility(View.GONE);
            }
        }
    }


}
