/*
 * Routes a tap on a search result to the screen for its type. With enableSearchHint set, every
 * result goes to handleResultClick instead. Otherwise type 0 opens user info, 1 a group chat, 2
 * group details, 3 and 5 a file preview built from the message's first parameter, and 4 the chat
 * at the matching message if its group is still active. Other types do nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.melvenix.android.util.ToastUtils;

/**
 * 本类实现 OnItemClickListener 接口，其主要功能是监听结果的点击事件
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchBaseFragment baseFragment;
    SearchResultItemClickListener (SearchBaseFragment baseFragment)
    {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> p, View v, int pos, long id)
    {
        // pos is used as the adapter index with no header offset, and a null item ends the click.
        ChatSearchResult result = baseFragment.searchAdapter.getItem(pos);
        if (result != null)
        {
            if (baseFragment.enableSearchHint)
            {
                baseFragment.handleResultClick(result);
            }
            else
            {
                switch (result.searchType)
                {
                    case 0:
                        ActivityNavigator.openUserInfo(baseFragment.mActivity, result.person);
                        break;
                    case 1:
                        ActivityNavigator.openChatByGroup(baseFragment.mActivity, result.group, null, null);
                        break;
                    case 2:
                        ActivityNavigator.openGroupDetail(baseFragment.mActivity, result.group, null, null);
                        break;
                    case 3:
                    {
                        // Without a message, or with a null or empty param list, nothing opens.
                        if (result.message != null && result.message.param != null && !result.message.param.isEmpty())
                        {
                            Intent intent = new Intent(baseFragment.mActivity, FilePreviewActivity.class);
                            DocInfo fileInfo = new DocInfo();
                            // Every file field comes from the first parameter entry only, with
                            // picUrl supplying the file id.
                            fileInfo.fileID = result.message.param.get(0).picUrl;
                            fileInfo.fileExt = result.message.param.get(0).type;
                            fileInfo.fileName = result.message.param.get(0).name;
                            // Long.parseLong throws NumberFormatException when value is null or
                            // not a decimal number, so the preview is not started for such an
                            // entry.
                            fileInfo.length = Long.parseLong(result.message.param.get(0).value);
                            fileInfo.uploadDate = result.message.param.get(0).dateTime;
                            fileInfo.groupId = result.message.groupId;
                            fileInfo.msgId = result.message.msgId;
                            fileInfo.encrypted = result.message.param.get(0).isEncrypted;
                            intent.putExtra("previewfile", fileInfo);
                            // The result's person, which may be null, is sent with the preview as
                            // the file's detail.
                            intent.putExtra("filefromdetail", result.person);
                            intent.putExtra("fromwherekey", "fromwheremsgvalue");
                            intent.putExtra("fromwherekey", "fromwheremsgvalue");
                            baseFragment.mActivity.startActivity(intent);
                        }
                        break;
                    }
                    case 4:
                    {
                        // Group and message ids stay null when the group or message is missing,
                        // and loadGroup is called with that value.
                        String groupId = null;
                        if (result.group != null)
                        {
                            groupId = result.group.groupId;
                        }
                        String msgId = null;
                        if (result.message != null)
                        {
                            msgId = result.message.msgId;
                        }
                        String sendTime = null;
                        if(result.message != null)
                        {
                            sendTime = result.message.sendTime;
                        }
                        GroupInfo groupInfo = GroupCacheItem.loadGroup(groupId, null);
                        // A status of 0, or no group returned at all, is treated as a dissolved
                        // group, and only a toast is shown.
                        if (groupInfo != null && groupInfo.status != 0)
                        {
                            // msgId and sendTime let the chat open at the found message.
                            ActivityNavigator.openChatMessage(baseFragment.mActivity, groupId, msgId, sendTime);
                        }
                        else
                        {
                            ToastUtils.showToast(baseFragment.getActivity(), baseFragment.getResources().getString(R.string.group_dissolve));
                        }
                        break;
                    }
                    case 5:
                        if (result.message != null && result.message.param != null && !result.message.param.isEmpty())
                        {
                            Intent intent = new Intent(baseFragment.mActivity, FilePreviewActivity.class);
                            DocInfo fileInfo = new DocInfo();
                            fileInfo.fileID = result.message.param.get(0).picUrl;
                            fileInfo.fileExt = result.message.param.get(0).type;
                            fileInfo.fileName = result.message.param.get(0).name;
                            fileInfo.length = Long.parseLong(result.message.param.get(0).value);
                            fileInfo.uploadDate = result.message.param.get(0).dateTime;
                            fileInfo.groupId = result.message.groupId;
                            // When the message has no group id, the result's group supplies it;
                            // with neither present it stays null.
                            if (fileInfo.groupId == null)
                            {
                                if (result.group != null)
                                {
                                    fileInfo.groupId = result.group.groupId;
                                }
                            }
                            fileInfo.msgId = result.message.msgId;
                            fileInfo.encrypted = result.message.param.get(0).isEncrypted;
                            intent.putExtra("previewfile", fileInfo);
                            intent.putExtra("filefromdetail", result.person);
                            // Type 5 also passes the sender's user id, which type 3 does not.
                            intent.putExtra("fileSendPersonId", result.message.fromUserId);
                            intent.putExtra("fromwherekey", "fromwheremsgvalue");
                            intent.putExtra("fromwherekey", "fromwheremsgvalue");
                            baseFragment.mActivity.startActivity(intent);
                        }
                        break;
                }
            }
        }
    }
}
