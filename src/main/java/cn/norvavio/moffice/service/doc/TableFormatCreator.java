/*
 * Parcelable.Creator for TableFormat: reads the single position int from a Parcel and resolves it
 * with fromOrder, which gives wdTableFormatNone for unknown ints; newArray supplies a typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class TableFormatCreator
    implements Parcelable.Creator
{

    public TableFormat readTableFormat(Parcel parcel)
    {
        return TableFormat.fromOrder(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readTableFormat(parcel);
    }

    public TableFormat[] newTableFormatArray(int size)
    {
        return new TableFormat[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newTableFormatArray(size);
    }
}
