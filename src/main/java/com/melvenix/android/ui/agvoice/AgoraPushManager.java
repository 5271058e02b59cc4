/*
 * Turns a push message for a group into a prompt to join that group's voice room. notify fetches
 * the group's details through AsyncExecutor, stores them with GroupDao and passes the group to
 * postDialogBuilder. postDialogBuilder acts only on a call start time newer than the one saved
 * under GROUP_CALL_START_TIME, skips the prompt when the user is already in that group's channel,
 * saves the new time and posts a GroupDialogHolder with the built dialog on the bus.
 */
package com.melvenix.android.ui.agvoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.dailog.DialogBuilder;
import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.model.PushMessage;
import com.melvenix.android.model2.GroupDialogHolder;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.GroupInfoRequest;
import com.dornemex.eas.eclite.message.GroupResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.DebugLog;

public class AgoraPushManager {
    /**
     * Context used for strings, toasts and GroupDao; it is held for the life of this manager.
     */
    Context mContext;

    /**
     * Settings key for the newest call start time already handled, so a repeated push for the same
     * call does not prompt again.
     */
    private final static String GROUP_CALL_START_TIME = "GROUP_CALL_START_TIME";

    public AgoraPushManager(Context context) {
        this.mContext = context;
    }


    final void postDialogBuilder(final GroupInfo group) {
        // Times are compared as longs; with nothing stored the default 0 lets any positive start
        // time through, e.g. 1700 against 0.
        long groupTime = group.mCallStartTime;
        // The time is saved only after the same-channel check, so an early return there leaves it
        // unchanged and a later push for that call is compared again.
        long localTime = AppSettings.getLong(GROUP_CALL_START_TIME, 0);
        // 服务器时间大于本地时间,认为是新消息
        if (groupTime > localTime) {

            // 用户已加入,不弹框. 并且是同一个群
            if (Agora.getInstance().isJoin() && group.groupId != null && group.groupId.equals(Agora.getInstance().getGroupId())) {
                // 同一个频道也不弹框
                if (group.channelId != null && group.channelId.equals(Agora.getInstance().getChannelId()))
                    return;
            }

            //记住时间
            AppSettings.setLong(GROUP_CALL_START_TIME, groupTime);


            // Captured before the dialog is built; it makes the dialog play a sound only when the
            // user is not already in a voice chat.
            final boolean isNotJoined = !Agora.getInstance().isJoin(); // 是否未加入语音

            if (group != null) {
                // 拼装加入dialog
                DialogBuilder db = new DialogBuilder();

                // The default text is the bracketed group name plus the voice room string;
                // groupType 2 replaces it with the organizer's name when mCallOrganizer is found
                // in PersonCacheItem, otherwise with a generic prefix.
                String text = "[" + group.groupName + "]" + mContext.getString(R.string.voice_metting_room);
                if (group.groupType == 2) {
                    PersonDetail personDetail = PersonCacheItem.getPersonDetail(group.mCallOrganizer);
                    if (personDetail != null)
                        //创建人创建的语音房间
                        text = "[" + personDetail.name + mContext.getString(R.string.zai) + group.getGroupName() + "]" + mContext.getString(R.string.voice_metting_room);
                    else
                        //XX在XXX创建语音房间
                        text = mContext.getString(R.string.has_peoper) + "[" + group.getGroupName() + "]" + mContext.getString(R.string.voice_metting_room);
                }
                db.setContent(text);
                db.setHeaderUrl(group.headerUrl);
                db.setSound(isNotJoined);
                db.setFirstListener(new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onBtnClick(final View view) {

                    }
                });
                db.setThirdListener(new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onBtnClick(final View view) {
                        // The group is reloaded from the cache when the button is pressed, because
                        // it may have been dissolved after the prompt was posted; a missing group
                        // or status 0 shows a dissolved toast instead of joining.
                        GroupInfo tempGroup = GroupCacheItem.loadGroup(group.groupId, null);
                        if (tempGroup == null || tempGroup.status == 0) {
                            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.group_dissolve));
                            return;
                        }
                        ActivityNavigator.joinVoiceChat(view.getContext(), group);
                    }
                });

                // The dialog is not shown here; it is posted on the bus together with the group
                // id, and a subscriber there displays it.
                BusProvider.post(new GroupDialogHolder(db, group.groupId));
            }
        }
    }


    /**
     * A message without a groupId does nothing; otherwise the group request is handed to
     * AsyncExecutor.executeDefault.
     */
    public void notify(PushMessage message) {
        // 如果能拿到群组消息,则检查群组是否有语音会议,有则直接弹出
        if (!TextUtils.isEmpty(message.groupId)) {
            // 请求群信息
            AsyncExecutor.executeDefault(null, new AsyncExecutor.Callback<Object>() {
                // The response is a field of the callback so that run can fill it and success can
                // read it afterwards.
                GroupResponse groupInfoResponse = new GroupResponse();

                @Override
                public void run(Object data) throws AbsException {
                    GroupInfoRequest groupRequest = new GroupInfoRequest();
                    groupRequest.setGroupId(message.groupId);
                    HttpRemoter.send(groupRequest, groupInfoResponse);
                }

                @Override
                public void success(Object data) {
                    if (groupInfoResponse.isSuccessful()) {
                        GroupDao groupDao = new GroupDao(mContext);
                        if(groupInfoResponse.getGroup() != null) {
                            // switchToDefaultMode is given the group's external flag before
                            // updateGroup, so the DAO is in the matching mode when it writes.
                            groupDao.switchToDefaultMode(groupInfoResponse.getGroup().isExtGroup());
                            groupDao.updateGroup(groupInfoResponse.getGroup());
                            // 如果近期有语音创建
                            postDialogBuilder(groupInfoResponse.getGroup());
                        }
                    }
                }

                @Override
                public void fail(Object data, AbsException exception) {
                    // A failed request is only logged, and no prompt is shown.
                    DebugLog.error("getVoiceGroup request fail.");
                }
            });

        }
    }
}
