/*
 * Rebuilds a FormatData from a parcel by reading an int index into the shared FormatData.mFormats
 * table.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final
class FormatCreator
implements Parcelable.Creator
{
	
	FormatCreator()
	{
	}
	public final FormatData[] createArray(int i)
	{
		return new FormatData[i];
	}
	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		return readFromParcel(parcel);
	}
	@Override
	public final Object[] newArray(int i)
	{
		return createArray(i);
	}
	public final FormatData readFromParcel(Parcel parcel)
	{
		// An index outside mFormats throws ArrayIndexOutOfBoundsException rather than returning
		// null.
		return FormatData.mFormats[parcel.readInt()];
	}
}
