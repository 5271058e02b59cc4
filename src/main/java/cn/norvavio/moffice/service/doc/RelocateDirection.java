/*
 * Up and down move directions whose codes 0 and 1 equal their ordinals. They are parcelled by
 * ordinal and restored through fromOrder by RelocateDirectionCreator.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum RelocateDirection implements Parcelable
{
	wdRelocateUp(0), wdRelocateDown(1);

	static RelocateDirection[] mTypes =
	{ wdRelocateUp, wdRelocateDown };

	public final static Parcelable.Creator<RelocateDirection> CREATOR = new RelocateDirectionCreator();

	/**
	 * Bounds-checked: fromOrder(1) gives wdRelocateDown, and any value other than 0 or 1 gives
	 * wdRelocateUp.
	 */
	public static RelocateDirection fromOrder(int order)
	{
		if (order >= 0 && order < mTypes.length)
        {
            return mTypes[order];
        }
		return mTypes[0];
	}

	int type;

	private RelocateDirection(int value)
	{
		this.type = value;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public int getVal()
	{
		return this.type;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.ordinal());
	}
}
