/*
 * Rebuilds PasteOption values from a parcel by reading one int and mapping it through
 * PasteOption.fromOrder, so unknown positions become wdPasteDefault. newArray only allocates an
 * empty typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PasteOptionCreator implements Parcelable.Creator
{

	public PasteOption readPasteOptionFromParcel(Parcel in)
	{
		PasteOption option;
		int order = in.readInt();
		option = PasteOption.fromOrder(order);
		return option;
	}

	public PasteOption[] newPasteOptionArray(int size)
	{
		return new PasteOption[size];
	}

	@Override
	public Object createFromParcel(Parcel source)
	{
		return readPasteOptionFromParcel(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newPasteOptionArray(size);
	}

}
