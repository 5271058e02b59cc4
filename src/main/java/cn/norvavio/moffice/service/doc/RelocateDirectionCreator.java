/*
 * Reads the ordinal written by RelocateDirection.writeToParcel and resolves it with fromOrder, so
 * unexpected numbers become wdRelocateUp. newArray allocates an empty RelocateDirection array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class RelocateDirectionCreator implements Parcelable.Creator
{
	public RelocateDirection readRelocateDirectionFromParcel(Parcel in)
	{
		int order = in.readInt();
		return RelocateDirection.fromOrder(order);
	}

	@Override
	public Object createFromParcel(Parcel source)
	{
		return readRelocateDirectionFromParcel(source);
	}

	public RelocateDirection[] newRelocateDirectionArray(int size)
	{
		return new RelocateDirection[size];
	}

	@Override
	public Object[] newArray(int size)
	{
		return newRelocateDirectionArray(size);
	}

}
