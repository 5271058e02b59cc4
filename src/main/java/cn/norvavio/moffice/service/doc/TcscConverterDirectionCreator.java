/*
 * Parcelable.Creator for TcscConverterDirection: createFromParcel reads one int, the ordinal that
 * writeToParcel stored, and resolves it with fromOrder, so unknown ints give
 * wdTCSCConverterDirectionSCTC. newArray returns a typed array of the requested size.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class TcscConverterDirectionCreator
    implements Parcelable.Creator
{

    public TcscConverterDirection readTcscConverterDirection(Parcel parcel)
    {
        return TcscConverterDirection.fromOrder(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readTcscConverterDirection(parcel);
    }

    public TcscConverterDirection[] newTcscConverterDirectionArray(int size)
    {
        return new TcscConverterDirection[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newTcscConverterDirectionArray(size);
    }
}
