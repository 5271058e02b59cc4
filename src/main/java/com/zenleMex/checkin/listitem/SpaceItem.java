/*
 * List row holding a PersonDetail as space, with a fixed row type of 8.
 */
package com.zenleMex.checkin.listitem;

import com.dornemex.eas.eclite.model.PersonDetail;

public class SpaceItem extends ListItem {
	private PersonDetail space;
	
	@Override
	public int getItemType() {
		return 8;
	}

    public PersonDetail getSpace() {
        return space;
    }
}
