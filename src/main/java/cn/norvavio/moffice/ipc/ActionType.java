/*
 * Enumerates document and editing actions as parcelable int codes. Each constant's code equals its
 * position in the lookup array, so a code can be mapped back to its constant; ActionTypeCreator
 * rebuilds constants from parcels.
 */
package cn.norvavio.moffice.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ActionType
implements Parcelable {
	
	AT_SAVE(0), 
	AT_SAVEAS(1), 
	AT_COPY(2), 
	AT_CUT(3), 
	AT_PASTE(4), 
	AT_EDIT_TEXT(5), 
	AT_EDIT_PICTURE(6), 
	AT_EDIT_SHAPE(7), 
	AT_EDIT_CHART(8), 
	AT_SHARE(9),
	AT_PRINT(10),
	AT_SPELLCHECK(11),
	AT_MULTIDOCCHANGE(12),
	AT_QUICK_CLOSE_REVISEMODE(13),
	AT_EDIT_REVISION(14),
	AT_CURSOR_MODEL(15),
	AT_CHANGE_COMMENT_USER(16),
	AT_SHARE_PLAY(17),
	AT_GRID_BACKBOARD(18);
	
	int actionType = 0;
	
	/**
	 * Indexed by code: entry i must be the constant whose value is i, because fromValue and the
	 * creator both index by code. A new constant needs its entry at the position equal to its
	 * code.
	 */
	static ActionType[] mActionTypes = new ActionType[] {
		AT_SAVE, 
		AT_SAVEAS, 
		AT_COPY, 
		AT_CUT, 
		AT_PASTE, 
		AT_EDIT_TEXT, 
		AT_EDIT_PICTURE, 
		AT_EDIT_SHAPE, 
		AT_EDIT_CHART, 
		AT_SHARE,
		AT_PRINT,
		AT_SPELLCHECK,
		AT_MULTIDOCCHANGE,
		AT_QUICK_CLOSE_REVISEMODE,
		AT_EDIT_REVISION,
		AT_CURSOR_MODEL,
		AT_CHANGE_COMMENT_USER,
		AT_SHARE_PLAY,
		AT_GRID_BACKBOARD
	};
	
	private ActionType(int value) {
		actionType = value;
	}
	
	public static ActionType fromValue(int value) {
		// Out-of-range codes fall back to the first entry, so fromValue(19) or fromValue(-1)
		// yields AT_SAVE, whereas the creator throws for them.
		return (0 <= value && value < mActionTypes.length) ? mActionTypes[value] : mActionTypes[0];
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getVal() {
		return actionType;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(actionType);
	}
	
	public static final Parcelable.Creator<ActionType> CREATOR = new ActionTypeCreator();

}
