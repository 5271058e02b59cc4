/*
 * Rebuilds ItemInfo objects from a Parcel by handing the parcel to the ItemInfo constructor, and
 * makes empty ItemInfo arrays for Parcelable unmarshalling.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel source)
	{
		return this.readItem(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return this.newItemArray(size);
	}

	public ItemInfo readItem(Parcel in)
	{
		return new ItemInfo(in);
	}

	public ItemInfo[] newItemArray(int size)
	{
		return new ItemInfo[size];
	}
}
