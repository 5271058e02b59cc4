/*
 * Confirm handler of the file-assistant file share dialog. It opens a chat with the selected group
 * and the shared file paths, both read from the owner's fragment when the button is pressed.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityNavigator;

class FileAssistantMultiShareListener implements BaseDialog.OnButtonClickListener {
	
	final FileAssistantClickListener owner;
	
	FileAssistantMultiShareListener(final FileAssistantClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onBtnClick(View view) {
		ActivityNavigator.openChatWithPictures(owner.fragment.getActivity(),
				owner.fragment.sharedPaths, owner.fragment.selectedGroup);
	}
}
