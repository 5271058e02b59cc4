/*
 * Contact list row around a UserProfile with selected and mute flags; its row type is fixed at 7
 * regardless of field values.
 */
package com.zenleMex.checkin.listitem;

import com.zenleMex.checkin.model.user.UserProfile;

public class ContactItem extends ListItem {
    private UserProfile contact;
    private boolean selected; 
    private boolean mMute;
    
    @Override
    public int getItemType() {
        return 7;
    }
    
	public UserProfile getContact() {
		return contact;
	}
	
	public boolean isMute(){
	    return mMute;
	}

	public boolean isSelected() {
		return selected;
	}
}
