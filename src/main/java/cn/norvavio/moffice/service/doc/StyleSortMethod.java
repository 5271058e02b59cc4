/*
 * Enum of style sort methods parcelled by its value 0 to 4, which matches its position in sTypes.
 * fromValue decodes a value by indexing that table, while CREATOR is an EnumParcelCreator.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum StyleSortMethod implements Parcelable {
	wdStyleSortByName(0),
	wdStyleSortRecommended(1),
	wdStyleSortByFont(2),
	wdStyleSortByBasedOn(3),
	wdStyleSortByType(4);
	
	private static StyleSortMethod[] sTypes = {
		wdStyleSortByName,
		wdStyleSortRecommended,
		wdStyleSortByFont,
		wdStyleSortByBasedOn,
		wdStyleSortByType,
	};
	
	/**
	 * Ints outside 0..4 throw ArrayIndexOutOfBoundsException, so sTypes must stay in value order.
	 */
	static StyleSortMethod fromValue(int val) {
		return sTypes[val];
	}
	
	private StyleSortMethod(int val) {
		value = val;
	}
	
	private int value;
	
	public int getVal() {
		return value;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(value);
	}

	
	public static final Parcelable.Creator<StyleSortMethod> CREATOR = new EnumParcelCreator();
	
}
