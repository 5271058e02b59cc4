/*
 * Enum whose values 0 to 8 coincide with its ordinals. writeToParcel writes the ordinal and
 * SelectionTypeCreator reads it through fromOrder, while getVal returns the stored value. mTypes
 * must list the constants in declaration order for that lookup to return the same constant.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum SelectionType implements Parcelable {
	wdNoSelection(0x0),
	wdSelectionIP(0x1),
	wdSelectionNormal(0x2),
	wdSelectionFrame(0x3),
	wdSelectionColumn(0x4),
	wdSelectionRow(0x5),
	wdSelectionBlock(0x6),
	wdSelectionInlineShape(0x7),
	wdSelectionShape(0x8),
	;
	
	int type;
	
	SelectionType(int typeIn) {
		type = typeIn;
	}
	
	static SelectionType mTypes[] = {
		wdNoSelection,
		wdSelectionIP,
		wdSelectionNormal,
		wdSelectionFrame,
		wdSelectionColumn,
		wdSelectionRow,
		wdSelectionBlock,
		wdSelectionInlineShape,
		wdSelectionShape,
	};
	
	/**
	 * Any order below 0 or above 8 yields wdNoSelection, so an unknown Parcel value decodes as no
	 * selection without an error.
	 */
	public static SelectionType fromOrder(int order) {
		if (order >= 0 && order < mTypes.length) {
			return mTypes[order];
		}
		return mTypes[0];
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getVal() {
		return type;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}
	
	public static final Parcelable.Creator<SelectionType> CREATOR = new SelectionTypeCreator();
}
