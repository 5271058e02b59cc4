/*
 * Updates a cached conversation row in response to two kinds of broadcast. For the send-result
 * action it drops the cache entry named by the reply id. Then, if the cached row for the message's
 * thread still refers to this message's temporary local id, it updates that row from the result.
 * Any other action is handled as a pin toggle for the thread id in the tid extra.
 */
package com.melvenix.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.dao.DirectMessageDao;
import com.melvenix.android.dao.DirectMessageLionDao;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

class SendResultReceiver extends BroadcastReceiver {

    final MessageFragment outer;

    SendResultReceiver(MessageFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action falls through to the pin branch; TopThreadRequestCallback broadcasts
        // such an action.
        if ("com.melvenix.message.sendresult".equals(intent.getAction())) {
            DirectMessage msg = (DirectMessage) intent.getSerializableExtra("hdmsg");
            String replyId = intent.getStringExtra("hdre");
            if (replyId != null) {
                synchronized (replyId) {
                    outer.messageCache.remove(replyId);
                }
            }
            MessageInfo mi = outer.messageCache.get(msg.thread_id);
            // Only a row whose mChildLocalID equals the message's temp_local_id is changed;
            // otherwise the row is left as is and the adapter is not notified.
            if (mi != null && msg.temp_local_id.equals(mi.mChildLocalID)) {
                // An empty or null server id sets state 3; a real id reloads the thread from the
                // DAO.
                if (CommonUtils.isEmptyOrNull(msg.id)) {
                    mi.mMessageState = 3;
                } else {
                    DirectMessageThread dmt = ((DirectMessageLionDao) outer.messageList.dataSource).findById(msg.thread_id);
                    // When attachLastMessage returns true, the stored last message is used.
                    // Otherwise the broadcast message itself is attached and the state is set to
                    // 2.
                    if (MessageFragment.attachLastMessage(new DirectMessageDao(), dmt)) {
                        dmt.convertToMessage(mi);
                    } else {
                        dmt.dm = msg;
                        dmt.convertToMessage(mi);
                        mi.mMessageState = 2;
                    }
                }
                outer.messageList.adapter.notifyDataSetChanged();
            }
        } else {
            // A missing cache entry for the tid extra makes this branch do nothing.
            MessageInfo mi = outer.messageCache.get(intent.getStringExtra("tid"));
            if (mi != null) {
                DirectMessageLionDao dao = (DirectMessageLionDao) outer.messageList.dataSource;
                DirectMessageThread t = dao.findById(mi.mMessageServiceID);

                // Priority 0 pins the thread: its status becomes one above the current maximum, so
                // a maximum of 4 gives 5, and the top-item background is used. Any other value
                // unpins it to status 0. The new status is copied back into mPriority and saved.
                if (mi.mPriority == 0) {
                    t.status = dao.getMaxStatus() + 1;
                    mi.mBackgroundId = R.drawable.selector_listview_topitem;
                } else {
                    t.status = 0;
                    mi.mBackgroundId = R.drawable.selector_listview_item;
                }
                mi.mPriority = t.status;
                dao.updateById(t);
            }
        }
    }
}
