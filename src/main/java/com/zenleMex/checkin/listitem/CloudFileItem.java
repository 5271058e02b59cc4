/*
 * Cloud file list row exposing a FileItem plus pinned, shared and editable flags through getters,
 * with the row type taken from its itemType field.
 */
package com.zenleMex.checkin.listitem;

import com.zenleMex.checkin.attendance.FileItem;

public class CloudFileItem extends ListItem {
	private FileItem file;
	private int itemType;
	
	private boolean pinned;
	private boolean shared;
	private boolean editable; //分享出来的文件是否可操作
	
	@Override
	public int getItemType() {
		return itemType;
	}
	
	public FileItem getFile() {
		return file;
	}
	
	public boolean isPinned(){
		return pinned;
	}
	
	public boolean isShared() {
		return shared;
	}
	
	public boolean isEditable() {
		return editable;
	}
}
