/*
 * Turns the int written by PrintPagesType.writeToParcel back into a constant via fromValue, so it
 * expects a code from 0 to 2. newArray allocates an empty PrintPagesType array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PrintPagesTypeCreator implements Parcelable.Creator
{

    public PrintPagesType readPrintPagesFromParcel(Parcel in)
    {
        int type = in.readInt();
        return PrintPagesType.fromValue(type);
    }

    public PrintPagesType[] newPrintPagesArray(int size)
    {
        return new PrintPagesType[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readPrintPagesFromParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newPrintPagesArray(size);
    }

}
