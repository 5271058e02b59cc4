/*
 * List row pairing a VideoStatus held as org with a UserProfile contact, always reporting row type
 * 10.
 */
package com.zenleMex.checkin.listitem;

import com.zenleMex.checkin.model.user.UserProfile;
import com.zenleMex.checkin.model.video.VideoStatus;

public class ContactOrgItem extends ListItem {
	private VideoStatus org;  
	private UserProfile contact; 
	
	@Override
	public int getItemType() {
		return 10;
	}
	public UserProfile getContact() {
		return contact;
	}
	
	public VideoStatus getOrg() {
		return org;
	}
	

}
