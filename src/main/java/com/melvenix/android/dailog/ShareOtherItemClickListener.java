/*
 * Handles a tap on a share grid cell, dismissing first when autoDismiss is set. If the item has
 * its own click listener, that listener runs. Otherwise, when share data was loaded, the item's
 * text resource is mapped to a numeric target on that data, the target name is reported, and the
 * data is passed to ShareHelper.
 */
package com.melvenix.android.dailog;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.client.R;

class ShareOtherItemClickListener implements AdapterView.OnItemClickListener{
	final ShareOtherDialog dialog;
	
	ShareOtherItemClickListener(final ShareOtherDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (dialog.autoDismiss) {
			dialog.dismiss();
		}
		// The position indexes shareItems directly, matching the order in which loadShareItems
		// built the list.
		ShareOtherDialog.ShareItem item = dialog.shareItems.get(position);
		if (item.clickListener != null) {
			item.clickListener.onClick(view);
		} else if (dialog.shareData != null){
			// Text resources double as target keys; a resource with no case leaves shareTarget as
			// it was but still shares.
			switch(item.textRes){
				case R.string.invite_link_share_qq:{
					dialog.shareData.shareTarget = 1;
					if (dialog.itemClickListener != null) {
						dialog.itemClickListener.onItemClicked("qq");
					}
					break;
				}
				case R.string.invite_link_share_wx:{
					dialog.shareData.shareTarget = 2;
					if (dialog.itemClickListener != null) {
						dialog.itemClickListener.onItemClicked("wechat");
					}
					break;
				}
				case R.string.invite_link_share_wb:{
					dialog.shareData.shareTarget = 3;
					if (dialog.itemClickListener != null) {
						dialog.itemClickListener.onItemClicked("weibo");
					}
					break;
				}
				case R.string.invite_link_share_msg:{
					dialog.shareData.shareTarget = 4;
					if (dialog.itemClickListener != null) {
						dialog.itemClickListener.onItemClicked("sms");
					}
					break;
				}
				case R.string.invite_link_share_bl:{
					dialog.shareData.shareTarget = 5;
					if (dialog.itemClickListener != null) {
						dialog.itemClickListener.onItemClicked("buluo");
					}
					break;
				}
				case R.string.sign_share_msg:{
					dialog.shareData.shareTarget = 6;
					if (dialog.itemClickListener != null) {
						dialog.itemClickListener.onItemClicked("msg");
					}
					break;
				}
				// Moments sets target 7 but reports no name to itemClickListener before sharing.
				case R.string.invite_link_share_wxcircle:{
					dialog.shareData.shareTarget = 7;
					break;
				}
			}
			dialog.shareHelper.share(dialog.shareData);
		}
	}
}
