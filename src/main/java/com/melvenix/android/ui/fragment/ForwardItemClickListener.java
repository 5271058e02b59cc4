/*
 * Handles a tap on a group row of the forwarding list and sends the pending content to that group.
 * It uses the same order as the file-assistant entry: files, then text, then a third-party app
 * share, then forwarded messages. A banned group is refused first unless the current user manages
 * it.
 */
package com.melvenix.android.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.dailog.ShareDialogHelper;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;

class ForwardItemClickListener implements AdapterView.OnItemClickListener {
	final ForwardingSelectFragment fragment;
	
	ForwardItemClickListener(ForwardingSelectFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.fragment.mActivity != null) {
			// List positions count header rows, so the header count is subtracted to get the
			// adapter index. For example, with one header, position 3 maps to item 2.
			GroupInfo group = (GroupInfo) this.fragment.adapter
					.getItem(position
							- fragment.listView.getHeaderViewsCount());
		
			// The alert's only button just dismisses it, and the return stops the share from going
			// ahead.
			if(group.isGroupBanned()&& !group.isManager(CurrentUser.get().id)){
				DialogUtils.showAlert(fragment.getActivity(), "", fragment.getString(R.string.group_banned_no_forward_msg),
						fragment.getString(R.string.btn_yes),
						new ForwardBannedDialogListener(this), null,null, null,null);
				return;
			}
			
			
			//文件
			if (this.fragment.sharedPaths.size() > 0) {
				ActivityNavigator.openChatWithPictures(
						fragment.getActivity(),
						this.fragment.sharedPaths, group);
			} // 分享文本
			else if (!TextUtils.isEmpty(this.fragment.sharedText)) {
				ActivityNavigator.openCreateChat(
						fragment.getActivity(),
						this.fragment.sharedText, group);
			}// 这是第三方应用分享的信息
			else if (!StringUtil.isBlank(this.fragment.appid)) {
				// The share-choice screen is opened only when an activity with that name is not
				// already on top.
				if(!CommonUtils.getTopActivityName(fragment.getActivity()).contains("DialogShareChoiceActivity"))
				ActivityNavigator.openShareChoice(
						this.fragment.mActivity, group);
			} else {
				// Same fallback as the assistant entry: a lone type-4 message is shared as an
				// image, and anything else goes through the share dialog.
				if (!ShareDialogHelper.handleMergeShare(
						group, this.fragment.mActivity)) {
					ArrayList<MessageItem> msgS = (ArrayList<MessageItem>) this.fragment.mActivity.getIntent()
							.getSerializableExtra("ShareMsgS");
					if (msgS != null && msgS.size() == 1 && msgS.get(0)!=null && msgS.get(0).msgType == 4) {
						this.fragment.shareImageToGroup(msgS.get(0), group);
					} else {
						ShareDialogHelper.showShareDialog(group, 
								this.fragment.mActivity);
					}
				}
			}

		}
	}
}
