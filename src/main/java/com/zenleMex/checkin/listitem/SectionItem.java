/*
 * Section header row wrapping the AttendancePoint passed in at construction, with a fixed row type
 * of 4.
 */
package com.zenleMex.checkin.listitem;

import com.zenleMex.checkin.attendance.AttendancePoint;

public class SectionItem extends ListItem {
	private AttendancePoint section;
	
	public SectionItem(AttendancePoint section) {
		super();
		this.section = section;
	}

	@Override
	public int getItemType() {
		return 4;
	}
	
	public AttendancePoint getSection() {
		return section;
	}
}
