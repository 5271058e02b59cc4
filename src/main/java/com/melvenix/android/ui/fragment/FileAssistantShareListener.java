/*
 * Confirm handler of the file-assistant text share dialog. It opens a new chat with the fragment's
 * shared text and selected group, both read when the button is pressed.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityNavigator;

class FileAssistantShareListener implements BaseDialog.OnButtonClickListener {
	final FileAssistantClickListener owner;
	
	FileAssistantShareListener(final FileAssistantClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onBtnClick(View view) {
		ActivityNavigator.openCreateChat(owner.fragment.getActivity(),
				owner.fragment.sharedText, owner.fragment.selectedGroup);
	}
}
