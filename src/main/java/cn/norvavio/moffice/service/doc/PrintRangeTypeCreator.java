/*
 * Reads one int written by PrintRangeType.writeToParcel and maps it with fromValue, so the parcel
 * must hold a code between 0 and 4. newArray only allocates an empty typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PrintRangeTypeCreator implements Parcelable.Creator
{

    public PrintRangeType readPrintRangeFromParcel(Parcel in)
    {
        int type = in.readInt();
        return PrintRangeType.fromValue(type);
    }

    public PrintRangeType[] newPrintRangeArray(int size)
    {
        return new PrintRangeType[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readPrintRangeFromParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newPrintRangeArray(size);
    }
}
