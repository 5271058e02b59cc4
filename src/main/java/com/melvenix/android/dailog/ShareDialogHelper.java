/*
 * Static helpers that build the confirm dialogs for sharing to a group: one confirms a single
 * target, the other previews several merged messages. Each dialog type is kept in a static field,
 * and a new one is created only when none exists or the last one is no longer showing, so repeated
 * taps don't stack dialogs. The merge preview text comes from buildMergeText, which sorts the
 * messages by send time first.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.dialog.RelayDialog;

import java.util.Collections;
import java.util.List;

public class ShareDialogHelper {
    private static RelayDialog shareDialog = null;
    private static ThreeButtonDialog mergeDialog = null;


    /**
     * Sorts the given list in place by ascending sendTime and returns it; a null or empty list
     * comes back as null.
     */
    public static List<MessageItem> sortByTime(List<MessageItem> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new SendTimeComparator());
        } else {
            list = null;
        }
        return list;
    }


    public static void showShareDialog(GroupInfo group, Activity ac) {
        // The file transfer group gets a localized name. Every name is appended to the prompt,
        // which ends in its space.
        String title = group.groupName.equals("文件传输助手") ? ac.getResources().getString(R.string.confirm_sharing_to) + ac.getResources().getString(R.string.file_transfer_assistant)
                : ac.getResources().getString(R.string.confirm_sharing_to) + group.groupName;
        // No new dialog is made while the previous share dialog is still showing. Confirming runs
        // ShareToGroupListener.
        if (shareDialog == null || (shareDialog != null && !shareDialog.isShowing()))
            shareDialog = (RelayDialog) DialogUtils.createListDialog(ac, "", group.paticipant, -1, null,
                    title, ac.getString(R.string.cancel), null,
                    ac.getString(R.string.confirm), new ShareToGroupListener(ac, group));
    }


    /**
     * Reads the forwarded messages from the activity's intent. Returns true only when it opened a
     * merge dialog; it returns false when a single ShareMsg is present, the merge list is missing,
     * or a merge dialog is already showing.
     */
    public static boolean handleMergeShare(GroupInfo group, Activity ac) {
        Intent intent = ac.getIntent();

        MessageItem shareMsg = (MessageItem) intent.getSerializableExtra("ShareMsg");
        List<MessageItem> merge = (List<MessageItem>) intent.getSerializableExtra("ShareMergeMsgs");
        String name = intent.getStringExtra("ShareMergeMsgGroupName");
        int groupType = intent.getIntExtra("shareMergeMsgGroupType", 1);

        boolean isPublicAcc = intent.getBooleanExtra("isPublicAcc", false);
        if (shareMsg == null && merge != null) {

            // Group type 1, which is also the default, names both the source name and the current
            // user in the title; other types use the source name alone.
            String title = groupType == 1 ? name + "和" + CurrentUser.get().name + "的聊天记录" :
                    name + "的聊天记录";
            String content = buildMergeText(merge, isPublicAcc);
            if (mergeDialog == null || (mergeDialog != null && !mergeDialog.isShowing())) {
                mergeDialog = (ThreeButtonDialog) DialogUtils.createDialogWithTheme(ac,
                        title, content, 4, "取消", new NoopButtonListener(),
                        "转发", new ShareIntentClickListener(ac, group, isPublicAcc));
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts msgItems in place, then joins up to the first four messages as one line each. A null
     * or empty list gives an empty string.
     */
    public static String buildMergeText(List<MessageItem> msgItems, boolean isPublicAccMsg) {
        String content = "";

        List<MessageItem> list = sortByTime(msgItems);
        for (int i = 0; list != null && i < list.size() && i < 4; i++) {//最多只显示前四条记录
            String name;
            if (isPublicAccMsg) {
                name = list.get(i).mergeName + ": " + list.get(i).content;
            } else {
                // A message with an empty name is labeled with the current user's name.
                name = TextUtils.isEmpty(list.get(i).name) ? CurrentUser.get().name + ": " + list.get(i).content :
                        list.get(i).name + ": " + list.get(i).content;
            }
            // Newlines inside a message are removed so each message stays on one line; six
            // messages give four lines joined by newlines.
            name = name.replace("\n", "");
            if (i == 0) {
                content += name;
            } else {
                content += ("\n" + name);
            }
        }
        return content;
    }


}
