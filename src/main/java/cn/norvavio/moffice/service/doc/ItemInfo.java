package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a list: its position and its name.
 */
public class ItemInfo implements Parcelable {
	public static final Parcelable.Creator<ItemInfo> CREATOR = new ItemCreator();
	public int index;
	public String name;

	public ItemInfo(int index, String name) {
		this.index = index;
		this.name = name;
	}

	/**
	 * Reads in the order writeToParcel writes: index, then name.
	 */
	public ItemInfo(Parcel in) {
		index = in.readInt();
		name = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeString(name);
	}
}
