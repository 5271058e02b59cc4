/*
 * Applies the reply to a subscribe change on PublicInfoActivity. On success, it updates
 * person.subscribe, writes it to both caches, marks resultChanged and posts a UI message 150 ms
 * later. Action 0 also removes the cached group and broadcasts the group-list and chat
 * notifications. On failure, it shows the server error, or a generic message when that error is
 * blank.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Message;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicAccountCacheItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class SubscribeCallback extends ResultCallback<BaseResponse2> {
    final PublicInfoActivity activity;
    final int favoriteAction;

    SubscribeCallback(PublicInfoActivity activity, int favoriteAction) {
        this.activity = activity;
        this.favoriteAction = favoriteAction;
    }

    @Override
    public void callback(BaseResponse2 data) {
        if (data.isSuccessful()) {
            Message msg = activity.mHandler.obtainMessage();
            // Action 0 sets subscribe to 1 and posts 17, which leads to updateFavorite(1), and
            // action 1 sets it to 0 and posts 16. Any other action leaves subscribe unchanged and
            // posts what 0, which PublicInfoHandler ignores.
            if (favoriteAction == 0) {
                activity.person.subscribe = 1;
                msg.what = 17;

                if (activity.group != null) {
                    //将此组中的成员删除掉
                    GroupCacheItem.deleteGroup(activity.group.groupId);

                    //更新通讯录的群列表
                    Intent intent = new Intent("com.dornemex.xt.tab_group_list_ref");
                    intent.putExtra("groupId", activity.group.groupId);
                    activity.sendBroadcast(intent);

                    //如果是从群聊界面跳转过来,那么发送一个关闭之前界面的通知
                    if (activity.fromChat) {
                        Intent i = new Intent("com.dornemex.xt.chatactivity_close");
                        // This sends activity.groupId, a separate field from the group.groupId
                        // used above.
                        i.putExtra("groupId", activity.groupId);
                        activity.sendBroadcast(i);
                    }
                }

                AnalyticsHelper.logEvent(activity.activity, "pubacc_favorite_off");
            } else if (favoriteAction == 1) {
                activity.person.subscribe = 0;
                msg.what = 16;
                AnalyticsHelper.logEvent(activity.activity, "pubacc_favorite_on");
            }
            //将订阅状态持久化
            PublicAccountCacheItem.changeSubscribe(activity.person);
            PersonCacheItem.changeSubscribe(activity.person);
            activity.resultChanged = true;
            // Posted with a 150 ms delay, after both caches are written and resultChanged is set.
            activity.mHandler.sendMessageDelayed(msg, 150);
        } else {
            if (!StringUtil.isBlank(data.getError())) {
                ToastUtils.showToast(activity, data.getError());
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.error_msg_tip));
            }
        }
    }
}
