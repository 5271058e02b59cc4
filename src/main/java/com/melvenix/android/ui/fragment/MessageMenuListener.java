/*
 * Carries out a choice from a message's bottom menu: copy the text, forward it to task creation,
 * resend its attachment, or delete it. Delete removes the message from the database by temp id and
 * from the list. It then updates the thread record from the newest remaining message. Indexes
 * other than 0 to 3 are ignored.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;

import com.melvenix.android.dailog.BottomListDialog.OnIndexSelectedListener;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.UiHelper;

class MessageMenuListener implements OnIndexSelectedListener {

    final SessionFragmentActivity activity;
    final ChatSession2 message;

    MessageMenuListener(SessionFragmentActivity activity, ChatSession2 message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onIndexSelected(int index) {
        switch (index) {
        case 0:
            UiHelper.copyText(activity.getApplicationContext(), message.mText);
            break;
        case 1:
            Bundle args = new Bundle();
            args.putSerializable("forwardContent", message.mText);
            args.putSerializable("task_owner", message.mUser.screenName);
            ActivityNavigator.startActivityWithBundle(activity, CreateTaskFragment.class, args);
            break;
        case 2:
            activity.sendAttachment(message);
            break;
        case 3:
            // The row is deleted by its local temp id within this thread before the in-memory copy
            // is removed and the list is redrawn.
            activity.directMessageDao.deleteByTempId(message.mId, activity.threadId);
            activity.removeMessage(message);
            activity.messageList.adapter.notifyDataSetChanged();
            ChatSession2 latestSession2 = activity.getLastMessage();
            // If the deleted message was the only one, getLastMessage gives null and the thread
            // record is left unchanged.
            if(null != latestSession2){
                DirectMessage dm = null;
                // An empty service id means the latest message can be found only by its temp id,
                // and it is written to the thread with state 3. With a service id it is found by
                // that id and written with state 2.
                if(CommonUtils.isEmptyOrNull(latestSession2.mServiceID)){
                    dm = activity.directMessageDao.findByTempId(latestSession2.mId, activity.threadId);
                    activity.updateThreadDm(activity.threadDao, dm, 3, false);
                }
                else{
                    dm = activity.directMessageDao.findById(latestSession2.mServiceID, activity.threadId);
                    activity.updateThreadDm(activity.threadDao, dm, 2, false);
                }
            }
            break;

        default:
            break;
        }
    }

}
