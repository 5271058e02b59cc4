/*
 * List row holding a FileItem whose row type is read from its itemType field.
 */
package com.zenleMex.checkin.listitem;

import com.zenleMex.checkin.attendance.FileItem;

public class BasicFileItem extends ListItem {
	private FileItem file;
	private int itemType;
	
	@Override
	public int getItemType() {
		return itemType;
	}
	
	public FileItem getFile() {
		return file;
	}
}
