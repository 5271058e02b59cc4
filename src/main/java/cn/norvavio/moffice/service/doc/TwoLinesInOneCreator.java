/*
 * Parcelable.Creator for TwoLinesInOne: reads the ordinal int that writeToParcel wrote and
 * resolves it with fromOrder, giving wdTwoLinesInOneNone for unknown ints; newArray supplies a
 * typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class TwoLinesInOneCreator
    implements Parcelable.Creator
{

    public TwoLinesInOne readTwoLinesInOne(Parcel parcel)
    {
        return TwoLinesInOne.fromOrder(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readTwoLinesInOne(parcel);
    }

    public TwoLinesInOne[] newTwoLinesInOneArray(int size)
    {
        return new TwoLinesInOne[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newTwoLinesInOneArray(size);
    }
}
