/*
 * List row wrapping a FileItem with selectable and checked flags and a folder category, from which
 * getCheckIcon and getFolderIcon pick drawables. Constructors without an itemType argument use row
 * type 2, those without checked leave it false, and folderType stays TYPE_NONE unless one is
 * passed.
 */
package com.zenleMex.checkin.listitem;

import android.app.Activity;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.attendance2.FileSelectPresenter;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.client.R;

public class CheckableFileItem extends ListItem {
	private FileItem file;
	private int itemType;
	private boolean selectable;
	private boolean checked;
	//文件夹的分类，默认是普通文件夹
	private FileSelectPresenter.FileTab folderType = FileSelectPresenter.FileTab.TYPE_NONE;
	
	public CheckableFileItem(FileItem file, boolean selectable, boolean checked, int itemType) {
		this.file = file;
		this.selectable = selectable;
		this.checked = checked;
		this.itemType = itemType;
	}
	
	/**
	 * Leaves checked false, so the row starts unchecked.
	 */
	public CheckableFileItem(FileItem file, boolean selectable, int itemType) {
		this.file = file;
		this.selectable = selectable;
		this.itemType = itemType;
	}
	
	public CheckableFileItem(FileItem file, boolean selectable) {
		this.file = file;
		this.selectable = selectable;
		this.itemType = 2;
	}
	
	public CheckableFileItem(FileItem file, boolean selectable, boolean checked) {
		this.file = file;
		this.selectable = selectable;
		this.checked = checked;
		this.itemType = 2;
	}

	public CheckableFileItem(FileItem file, boolean selectable, boolean checked,
	        FileSelectPresenter.FileTab folderType) {
		this.file = file;
		this.selectable = selectable;
		this.checked = checked;
		this.itemType = 2;
		this.folderType = folderType;
	}
	
	/**
	 * Returns the _ye check drawable only when the activity is a MyFileActivity; null or any other
	 * activity gets the _bl variant.
	 */
	private int getCheckedIcon(Activity activity){
		int resourId;
		//根据传入的activity选择选中图标
		if(activity == null || !(activity instanceof MyFileActivity))
			resourId = R.drawable.file_select_check_bl;
		else
			resourId = R.drawable.file_select_check_ye;
		return resourId;
	}
	
	@Override
	public int getItemType() {
		return itemType;
	}

	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * Unchecked rows get the same drawable whatever the activity; the activity matters only once
	 * the row is checked.
	 */
	public int getCheckIcon(Activity activity){
		return isChecked() ? getCheckedIcon(activity) : R.drawable.file_select_uncheck; 
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public FileItem getFile() {
		return file;
	}
	
	public boolean isSelectable() {
		return selectable;
	}
	
	/**
	 * 不同类型文件夹的icon
	 * **/
	public int getFolderIcon(){
		// Starts from the normal folder icon, so TYPE_NONE and any tab other than share and public
		// keep it.
		int resourceId = R.drawable.file_icon_normal_folder;
		switch (folderType){
            case TYPE_SHARE_FILE:
				resourceId = R.drawable.file_icon_share_folder;
				break;
            case TYPE_PUBLIC_FILE:
				resourceId = R.drawable.file_icon_public_folder;
				break;
		}
		return resourceId;
	}
}
