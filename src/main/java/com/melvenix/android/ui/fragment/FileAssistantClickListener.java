/*
 * Handles a tap on the file-transfer-assistant entry of the forwarding screen: it resolves that
 * assistant's chat and shares the pending content to it. The chat is looked up by a fixed person
 * id. When none is cached, a group is built in memory with that person as its only participant.
 * The result is stored in the fragment's selectedGroup, which both dialog listeners read back on
 * confirm. The content is chosen in this order: file paths, then text, then a third-party app
 * share, then forwarded messages.
 */
package com.melvenix.android.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.dailog.ShareDialogHelper;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;

class FileAssistantClickListener implements View.OnClickListener {
	final ForwardingSelectFragment fragment;
	
	FileAssistantClickListener(final ForwardingSelectFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing happens while the fragment has no activity, because every branch uses its
		// resources or intent.
		if (this.fragment.mActivity != null) {
			String groupId = Cache
					.getSingleGroupId("XT-0060b6fb-b5e9-4764-a36d-e3be66276586");
			// With no cached chat, the new group gets the localized assistant name, and its person
			// gets the current user's profile photo.
			if (groupId == null) {
				this.fragment.selectedGroup = new GroupInfo();
				this.fragment.selectedGroup.groupName = this.fragment.mActivity.getResources()
						.getString(R.string.file_transfer_assistant);
				PersonDetail person = new PersonDetail();
				person.id = "XT-0060b6fb-b5e9-4764-a36d-e3be66276586";
				person.photoUrl = UserPrefs.getUser().profileImageUrl;
				this.fragment.selectedGroup.paticipant.add(person);
			} else {
				this.fragment.selectedGroup = Cache.loadGroup(groupId);
			}
			// Reached only through the cache branch, since the built group is never null.
			if (this.fragment.selectedGroup == null) {
				ToastUtils.showToast(
						this.fragment.mActivity,
						this.fragment.getResources().getString(R.string.can_not_use_file_assistant));
			} // 分享文件
			else if (this.fragment.sharedPaths.size() > 0) {

				String title = "";
				// When the name equals this literal, the localized name is used. Every name follows the
				// prompt, which ends in its space.
				if (this.fragment.selectedGroup.groupName.equals("\u6587\u4ef6\u4f20\u8f93\u52a9\u624b")) {
					title = this.fragment.mActivity.getResources()
							.getString(R.string.confirm_sharing_to)
							+ this.fragment.mActivity.getResources().getString(R.string.file_transfer_assistant);
				} else {
					title = this.fragment.mActivity.getResources()
							.getString(R.string.confirm_sharing_to)
							+ this.fragment.selectedGroup.groupName;
				}

				// The list dialog shows the group's participants; confirming opens a chat with the
				// shared files through the multi-share listener.
				DialogUtils.createListDialog(this.fragment.mActivity, "",
						this.fragment.selectedGroup.paticipant, -1, null, title,
						this.fragment.mActivity.getString(R.string.cancel),
						null, this.fragment.mActivity.getString(R.string.confirm),
						new FileAssistantMultiShareListener(this));
			}// 分享文本
			else if (!TextUtils.isEmpty(this.fragment.sharedText)) {

				String title = "";
				if (this.fragment.selectedGroup.groupName.equals("\u6587\u4ef6\u4f20\u8f93\u52a9\u624b")) {
					title = this.fragment.mActivity.getResources()
							.getString(R.string.confirm_sharing_to)
							+ this.fragment.mActivity.getResources().getString(R.string.file_transfer_assistant);
				} else {
					title = this.fragment.mActivity.getResources()
							.getString(R.string.confirm_sharing_to)
							+ this.fragment.selectedGroup.groupName;
				}

				// Confirming here opens a new chat that carries the shared text.
				DialogUtils.createListDialog(this.fragment.mActivity, "",
						this.fragment.selectedGroup.paticipant, -1, null, title,
						this.fragment.mActivity.getString(R.string.cancel),
						null, this.fragment.mActivity.getString(R.string.confirm),
						new FileAssistantShareListener(this));

			}// 这是第三方应用分享的信息
			else if (!StringUtil.isBlank(this.fragment.appid)) {
				// An app id marks a third-party share, which goes straight to the share-choice
				// screen with no confirm dialog.
				ActivityNavigator.openShareChoice(this.fragment.mActivity,
						this.fragment.selectedGroup);
			} else {
				// If the merge-share helper does not take the share, a lone forwarded message of
				// type 4 is sent as an image directly. Any other set goes through the share
				// dialog.
				if (!ShareDialogHelper.handleMergeShare(this.fragment.selectedGroup,
						this.fragment.mActivity)) {
					ArrayList<MessageItem> msgS = (ArrayList<MessageItem>) this.fragment.mActivity.getIntent()
							.getSerializableExtra("ShareMsgS");
					if (msgS != null && msgS.size() == 1 && msgS.get(0)!=null && msgS.get(0).msgType == 4) {
						this.fragment.shareImageToGroup(msgS.get(0),
								this.fragment.selectedGroup);
					} else {
						ShareDialogHelper.showShareDialog(this.fragment.selectedGroup,
								this.fragment.mActivity);
					}
				}
			}

		}
	}
}
